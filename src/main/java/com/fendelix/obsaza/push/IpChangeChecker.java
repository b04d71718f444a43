/*
 * Compares service.selectBestIp() with the shared static PushService.serverIp and, only when they
 * differ, updates serverIp and sends {old, new} as a Message's obj to service.handler.
 */
package com.fendelix.obsaza.push;

import android.os.Message;

class IpChangeChecker implements Runnable {
    IpChangeChecker(PushService pushService){
        this.service=pushService;
    }
    final PushService service;
    public void run() {
        String newIp = service.selectBestIp();
        if (!newIp.equals(PushService.serverIp)) {
            String[] data = { PushService.serverIp, newIp };
            PushService.serverIp = newIp;
            Message msg = new Message();
            msg.obj = data;
            service.handler.sendMessage(msg);
        }
    }
}
