/*
 * Handles the Message sent by IpChangeChecker, whose obj is a {old, new} String array: with a live
 * connection it drops that connection, logs both addresses and calls service.reconnect(); with no
 * connection the message is ignored.
 */
package com.fendelix.obsaza.push;

import android.os.Handler;
import android.os.Message;

class IpChangeHandler extends Handler {
    IpChangeHandler(PushService pushService){
        this.service=pushService;
    }
    final PushService service;
    @Override
    public void handleMessage(Message msg) {
        // 如果已经连接了Mqtt 终止连接 重新用新的ip连接
        if (PushService.mqttConnection != null) {
            // 终止连接
            PushService.mqttConnection.disconnect();
            // 连接置null
            PushService.mqttConnection = null;
            service.log("处理前ip=" + ((String[]) msg.obj)[0]);
            service.log("处理后ip=" + ((String[]) msg.obj)[1]);
            // 开启新的连接
            service.reconnect();
        }
    }
}
