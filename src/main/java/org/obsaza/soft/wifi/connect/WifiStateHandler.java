package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import org.obsaza.soft.wifi.UnUnited;

/**
 * 4 shows connecting, 3 connected, 6 disconnecting and 5 disconnected. 1 resets the list and 9
 * shows not connected.
 */
class WifiStateHandler extends Handler {
	final WifiConnectActivity activity;

	WifiStateHandler(WifiConnectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		WifiManager wifiManager = (WifiManager) activity.context.getSystemService(Context.WIFI_SERVICE);
		switch (msg.what) {
		case 4:
			WifiInfo connectingInfo = (WifiInfo) msg.obj;
			activity.showConnectingState(connectingInfo);
			break;
		case 3:
			WifiInfo wifiinfo = (WifiInfo) msg.obj;
			// Only a real SSID counts as connected. It then triggers one service scan, one fetch
			// and the broadcast below.
			if (wifiinfo != null && wifiinfo.getSSID() != null && !wifiinfo.getSSID().equals("") && !wifiinfo.getSSID().equals("0x") && !wifiinfo.getSSID().equals("<unknown ssid>")) {
				activity.showConnectedState(wifiinfo, true);
				activity.stopScan();
				activity.scanForResults();
				// Action, extra key and value match the activity's goldActionName, externalKey and
				// goldRequestCode fields.
				Intent intent = new Intent("org.fendelix.gold_action");
				intent.putExtra("external", 3331);
				activity.sendBroadcast(intent);
			}
			break;
		case 6:
			WifiInfo disInfo = (WifiInfo) msg.obj;
			activity.showDisconnectingState(disInfo);
			break;
		case 5:
			activity.stopScan();
			activity.showDisconnectedState();
			// The switch to UnUnited happens only with Wi-Fi off and only once, and this screen
			// closes after it.
			if (activity.redirectPending && !wifiManager.isWifiEnabled()) {
				activity.redirectPending = false;
				Intent intent01 = new Intent(activity.getBaseContext(), UnUnited.class);
				activity.startActivity(intent01);
				activity.finish();
			}
			break;
		case 1:
			activity.showDisconnectedState();
			activity.showRefreshText();
			activity.resetWifiList();
			if (activity.redirectPending && !wifiManager.isWifiEnabled()) {
				activity.redirectPending = false;
				Intent intent01 = new Intent(activity.getBaseContext(), UnUnited.class);
				activity.startActivity(intent01);
				activity.finish();
			}
			break;
		case 9:
			activity.stopScan();
			activity.showConnectedState(null, false);
		}
	}
}
