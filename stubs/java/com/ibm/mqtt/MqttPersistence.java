// Stand-in for IBM's MQTT message store type; the replacement client keeps in-flight messages in
// paho's memory store whatever is given here.
package com.ibm.mqtt;

public interface MqttPersistence {
}
