/*
 * Opens the MQTT connection to PushService.serverIp, subscribed to the topic named by clientId,
 * and stores it in the shared static mqttConnection. If an MqttException occurs while a network is
 * present, it records the current server in addressDb, replaces serverIp with
 * addressDb.getAddress(...) and schedules a reconnect using startTime; without a network it only
 * logs. connecting is set to true on entry, and setStarted(true) runs on every path.
 */
package com.fendelix.obsaza.push;

import com.ibm.mqtt.MqttException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MqttStartTask implements Runnable{
    MqttStartTask(PushService pushService){
        this.service=pushService;
    }
    final PushService service;
    public void run() {
        service.connecting = true;
        try {
            service.log("MQTT_HOST=" + PushService.serverIp + "MQTT_CLIENT_ID=" + PushService.clientId);
            // The static field is assigned only if the constructor returns; on failure it keeps
            // its previous value.
            PushService.mqttConnection = new MqttConnection(service, PushService.serverIp, PushService.clientId);
            LogUtils.e("进入到开启服务的线程中");
            service.setStarted(true);
        } catch (MqttException e) {
            // Schedule a reconnect, if we failed to connect
            service.log("MqttException: "+ (e.getMessage() != null ? e.getMessage() : "NULL"));
            if (service.isNetworkAvailable()) {
                List<Map<String, Object>> serverList = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ip", PushService.serverIp);
                map.put("time", -1);
                serverList.add(map);
                // 记录此服务器无法连接
                service.addressDb.saveAddresses(serverList);
                // 将旧的服务器地址替换成新的地址
                PushService.serverIp = service.addressDb.getAddress(PushService.serverIp);
                // 重连 根据新的ip地址
                service.scheduleReconnect(service.startTime);
            } else {
                service.log("无网，与服务器断开" + PushService.serverIp);
            }
            service.setStarted(true);
        }
    }
}
