// Stand-in for IBM's MQTT client exception (com.ibm.mqtt); the replacement client wraps paho's
// failures in it.
package com.ibm.mqtt;

public class MqttException extends Exception {
	public MqttException(String message, Throwable cause) {
		super(message, cause);
	}
}
