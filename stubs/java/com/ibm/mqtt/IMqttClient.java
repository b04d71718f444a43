// Stand-in for IBM's MQTT client interface, with the calls the push service makes.
package com.ibm.mqtt;

public interface IMqttClient {
	void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException;

	void registerSimpleHandler(MqttSimpleCallback callback);

	void subscribe(String[] topics, int[] qos) throws MqttException;

	void publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException;

	boolean isConnected();

	void disconnect() throws MqttPersistenceException;
}
