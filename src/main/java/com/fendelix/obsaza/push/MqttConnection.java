/*
 * Wraps one connected IBM MQTT client for PushService. The constructor does all the work in order:
 * create the client, connect, register this object as the callback, subscribe, then record
 * startTime and schedule keep-alives. Any MqttException from these steps reaches the caller, so no
 * half-built object gets stored. Afterwards the client library calls publishArrived and
 * connectionLost, while the other push classes call disconnect through the shared static
 * PushService.mqttConnection.
 */
package com.fendelix.obsaza.push;

import android.app.ActivityManager;
import android.content.Context;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.PushMessageEntity;
import com.fendelix.obsaza.tools.AppPreferences;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public  class MqttConnection implements MqttSimpleCallback {


    final PushService service;

    /* MQTT connection member variables */
    IMqttClient client = null;


     public MqttConnection (PushService ms,String host, String topic) throws MqttException {
        this.service=ms;
        /* ----- 打开一个链接， 并设置参数，这个在客户端建立后马上进行-----*/
        client = null;
        client = MqttClient.createMqttClient("tcp://" + host + "@"
                + PushService.brokerPort, PushService.persistence);

        String clientID = PushService.clientId;

        // 连接服务器
        client.connect(clientID, PushService.cleanStart,
                PushService.keepAliveSeconds);
        // 注册接收事件通知
        client.registerSimpleHandler(this);

        // 订阅所在Topic
        subscribeTopic(topic);
        // Besides the single topic above, every value of PushService.properties is subscribed;
        // both subscriptions come after registerSimpleHandler, so their messages reach
        // publishArrived.
        subscribeTopics(PushService.properties);
        //在连接成功后
        AppPreferences mPreferences= AppPreferences.getInstance(ms.getBaseContext(),Context.MODE_PRIVATE);
        // The IfOpenPush preference is set to false only after connecting and subscribing
        // succeeded; an earlier exception leaves it untouched.
        mPreferences.setIfOpenPush(false);
        LogUtils.e("开启服务成功"+"Connection established to " + host + " on topic " + topic+PushService.properties.toString());
        service.startTime = System.currentTimeMillis();

        // startTime is set just before keep-alives are scheduled, and MqttStartTask later hands
        // startTime to scheduleReconnect when a connect fails.
        service.scheduleKeepAlive();
    }

    /**
     * Disconnect 连接的断开
     */
    public void disconnect() {
        // Keep-alives are cancelled before the client is closed, so a scheduled one does not
        // publish on a closing client; only MqttPersistenceException is caught and logged.
        try {
            service.cancelKeepAlive();
            client.disconnect();
        } catch (MqttPersistenceException e) {
            service.log("MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
        }
    }

    /**
     * Subscribe to topic主题的订阅
     */
    private void subscribeTopic(String topicName) throws MqttException {

        // With no client or a dropped connection, the subscription is skipped with a log line and
        // no exception, so the constructor still completes.
        if (client == null || !client.isConnected()) {
            service.log("Connection error"+ "No connection");

        } else {
            String[] topics = { topicName };
            client.subscribe(topics, PushService.mqttQualitiesOfService);
        }
    }

    private void subscribeTopics(HashMap<String, String> mMqttSubTopics)
            throws MqttException {

        // Topic names are the map's values and the keys are ignored; every topic gets QoS 0, and
        // an empty map subscribes nothing.
        if (mMqttSubTopics.size() >= 1) {
            if (client == null || !client.isConnected()) {
                service.log("Connection error"+ "No connection");

            } else {
                String[] topics = new String[mMqttSubTopics.size()];
                mMqttSubTopics.values().toArray(topics);
                int[] qos = new int[mMqttSubTopics.size()];
                for (int i = 0; i < qos.length; i++) {
                    qos[i] = 0;
                }
                client.subscribe(topics, qos);
            }
        }

    }

    /**
     * 向指定的Topic 推送一个测试数据
     */
    private void publishTestMessage(final String topicName, String message) throws MqttException {
        if (client == null || !client.isConnected()) {
            service.log("No connection to public to");
        } else {
            // Each keep-alive payload is the given message with a fixed suffix appended, encoded
            // by getBytes() in the platform default charset.
            message += "这是测试用的";
            client.publish(topicName, message.getBytes(),
                    PushService.publishQos, PushService.publishRetained);
        }
    }
    /**
     * connectionLost（与服务器的连接的断开）
     */
    public void connectionLost() {
        service.log("Loss of connection"+ "connection downed");
        service.cancelKeepAlive();
        // Clearing the static reference lets reconnect build a fresh connection; with no network
        // nothing is retried here, and NetworkChangeReceiver calls reconnect once connectivity
        // returns.
        PushService.mqttConnection = null;
        if (service.isNetworkAvailable()) {
            service.reconnect();
        }
    }

    public void publishArrived(String topicName, byte[] payload, int qos, boolean retained){
        String messageString="";
        try {
            messageString=new String(payload,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String titleName="";
        ActivityManager activityManager = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            titleName = runningTasks.get(0).topActivity.getClassName();
        }
        // When SystemNoticeActivity is the top activity of the top task, the raw text is posted as
        // a PushMessageEntity on the default EventBus and MessageDispatcher is skipped, so the
        // message is neither saved nor notified; otherwise dispatch saves it and shows a
        // notification.
        if(titleName .equalsIgnoreCase("com.fendelix.obsaza.other.activity.SystemNoticeActivity")){
            PushMessageEntity messageEntity=new PushMessageEntity();
            messageEntity.setPushMessage(messageString);
            EventBus.getDefault().post(messageEntity);
        }else{
            MessageDispatcher.dispatch(messageString, service.getBaseContext(),true);
        }
    }

    /**
     *发送客户端的KeepAlive
     */
    public void sendKeepAlive() throws MqttException {
        service.log("Sending keep alive");
        // Keep-alives go to the topic clientId + "/keepalive" through publishTestMessage, which
        // only logs and skips when disconnected.
        publishTestMessage(PushService.clientId
                + "/keepalive", PushService.keepAliveMessage);
    }
}
