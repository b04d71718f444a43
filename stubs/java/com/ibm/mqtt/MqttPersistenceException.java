// Stand-in for IBM's MQTT client persistence failure; the replacement client throws it when
// paho cannot release its message store.
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
	public MqttPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
