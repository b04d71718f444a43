// Replacement for IBM's MQTT client (com.ibm.mqtt), handing on to Eclipse paho (mqttv3). It takes
// IBM's "tcp://host@port" address, but connects to the broker that the system property
// mqtt.broker names (e.g. tcp://127.0.0.1:1883), or to 127.0.0.1 on the given port, never to the
// host the code names. Messages and a lost connection go to the registered MqttSimpleCallback.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient {
	private final String serverUri;
	private org.eclipse.paho.client.mqttv3.MqttClient client;
	private volatile MqttSimpleCallback callback;

	private MqttClient(String serverUri) {
		this.serverUri = serverUri;
	}

	public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
		String broker = System.getProperty("mqtt.broker");
		if (broker == null || broker.length() == 0) {
			int at = connection.lastIndexOf('@');
			if (at < 0) {
				throw new MqttException("No port in " + connection, null);
			}
			broker = "tcp://127.0.0.1:" + connection.substring(at + 1);
		}
		return new MqttClient(broker);
	}

	@Override
	public void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(cleanStart);
		options.setKeepAliveInterval(keepAliveSeconds);
		try {
			client = new org.eclipse.paho.client.mqttv3.MqttClient(serverUri, clientId, new MemoryPersistence());
			client.setCallback(new MqttCallback() {
				@Override
				public void connectionLost(Throwable cause) {
					MqttSimpleCallback handler = callback;
					if (handler != null) {
						try {
							handler.connectionLost();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void messageArrived(String topic, MqttMessage message) {
					MqttSimpleCallback handler = callback;
					if (handler != null) {
						try {
							handler.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			client.connect(options);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e.getMessage(), e);
		}
	}

	@Override
	public void registerSimpleHandler(MqttSimpleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void subscribe(String[] topics, int[] qos) throws MqttException {
		try {
			client.subscribe(topics, qos);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e.getMessage(), e);
		}
	}

	@Override
	public void publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e.getMessage(), e);
		}
	}

	@Override
	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	@Override
	public void disconnect() throws MqttPersistenceException {
		if (client == null) {
			return;
		}
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			try {
				client.disconnectForcibly();
			} catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
			}
		}
		try {
			client.close();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttPersistenceException(e.getMessage(), e);
		}
	}
}
