/*
 * Turns Wi-Fi broadcasts into handler messages. A state change sends what=1 with false when Wi-Fi
 * is disabled, or what=2 with true when it is enabled. A network change sends 3, 4 or 6 with the
 * WifiInfo for connected, connecting or disconnecting, 5 for disconnected, and 9 otherwise. System
 * services come from the constructor's context, not from the one given to onReceive.
 */
package org.obsaza.soft.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import org.obsaza.soft.wifi.plugin.LogUtil;

public class WiFiBroadCast extends BroadcastReceiver {
	private Context context;
	private Handler handler;

	public WiFiBroadCast(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {// Wifi状态改变了
			// A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so no message is
			// sent.
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_DISABLED:
				Message msg = Message.obtain();
				msg.obj = false;
				msg.what = 1;
				handler.sendMessage(msg);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				Message msgs = Message.obtain();
				msgs.obj = true;
				msgs.what = 2;
				handler.sendMessage(msgs);
			// The enabled case has no break of its own and ends at the break below, after its
			// message is sent.
			case WifiManager.WIFI_STATE_ENABLING:
			case WifiManager.WIFI_STATE_DISABLING:
			case WifiManager.WIFI_STATE_UNKNOWN:
				break;
			}
		}
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			WifiManager wifiManager = (WifiManager) this.context
					.getSystemService(Context.WIFI_SERVICE);
			ConnectivityManager conn = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();
			if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
				LogUtil.logInfo("Kun", "CONNECTED");
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// The message is sent only when the SSID is non-empty and not "0x"; otherwise this
				// event produces no message.
				if (wifiInfo!=null&&wifiInfo.getSSID() != null&&!wifiInfo.getSSID().equals("")&&!wifiInfo.getSSID().equals("0x")) {
					Message msg = Message.obtain();
					msg.obj = wifiInfo;
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} else if (wifi != null && NetworkInfo.State.CONNECTING == wifi) {
				LogUtil.logInfo("Kun", "CONNECTING");
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo!=null&&wifiInfo.getSSID() != null&&!wifiInfo.getSSID().equals("")&&!wifiInfo.getSSID().equals("0x")) {
					Message msg = Message.obtain();
					msg.obj = wifiInfo;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} else if (wifi != null && NetworkInfo.State.DISCONNECTED == wifi) {
				LogUtil.logInfo("Kun", "DISCONNECTED");
				// Unlike the connected and connecting cases, this one sends no WifiInfo.
				handler.sendEmptyMessage(5);
			} else if (wifi != null && NetworkInfo.State.DISCONNECTING == wifi) {
				LogUtil.logInfo("Kun", "DISCONNECTING");
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo!=null&&wifiInfo.getSSID() != null&&!wifiInfo.getSSID().equals("")&&!wifiInfo.getSSID().equals("0x")) {
					Message msg = Message.obtain();
					msg.obj = wifiInfo;
					msg.what = 6;
					handler.sendMessage(msg);
				}
			} else if (wifi != null && NetworkInfo.State.SUSPENDED == wifi) {
				LogUtil.logInfo("Kun", "SUSPENDED");
				handler.sendEmptyMessage(9);
			} else if (wifi != null && NetworkInfo.State.UNKNOWN == wifi) {
				LogUtil.logInfo("Kun", "UNKNOWN");
				handler.sendEmptyMessage(9);
			} else {
				LogUtil.logInfo("Kun", "OTHER");
				handler.sendEmptyMessage(9);
			}
		}
	}

}
