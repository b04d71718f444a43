/*
 * Reacts to connectivity broadcasts. When the intent's network info says connected, it calls
 * service.reconnect(); otherwise it disconnects any live connection, cancels a pending reconnect
 * and clears the static reference.
 */
package com.fendelix.obsaza.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
    NetworkChangeReceiver(PushService pushService){
        this.service=pushService;
    }
    final PushService service;
    @Override
    public void onReceive(Context context, Intent intent) {
        // 用intent Extra 判断网络是否连接
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // A missing EXTRA_NETWORK_INFO counts as disconnected.
        boolean hasConnectivity = (info != null && info.isConnected()) ? true : false;
        service.log("Connectivity changed: connected=" + hasConnectivity);
        if (hasConnectivity) {
            service.reconnect();
        } else if (PushService.mqttConnection != null) {
            // We have no access to network no_connection so disconnect.
            PushService.mqttConnection.disconnect();
            // Cancelling here keeps a scheduled reconnect from running while the network is down.
            service.cancelReconnect();
            PushService.mqttConnection = null;
        }
    }
}
