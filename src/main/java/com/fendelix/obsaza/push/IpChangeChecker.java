package com.fendelix.obsaza.push;

import android.os.Message;

class IpChangeChecker implements Runnable {
    IpChangeChecker(PushService pushService){
        this.service=pushService;
    }
    final PushService service;
    public void run() {
        String newIp = service.getServerIp();
        if (!newIp.equals(PushService.mqttHost)) {
            String[] data = { PushService.mqttHost, newIp };
            PushService.mqttHost = newIp;
            Message msg = new Message();
            msg.obj = data;
            service.ipChangeHandler.sendMessage(msg);
        }
    }
}
