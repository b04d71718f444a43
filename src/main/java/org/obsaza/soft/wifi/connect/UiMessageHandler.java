package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.obsaza.soft.wifi.bean.WifiInfoParcelable;

/**
 * Gets what 1 (result list) and -1 (no networks) from ScanResultReceiver. Any message hides the
 * loading overlay.
 */
class UiMessageHandler extends Handler {
	final WifiConnectActivity activity;

	UiMessageHandler(WifiConnectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case -1:
			WifiManager wifim = (WifiManager) activity.context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifi = wifim.getConnectionInfo();
			// The status is reset only when no network is connected, so a live connection's header
			// is kept.
			if (wifi == null || wifi.getSSID() == null || wifi.getSSID().equals("") || wifi.getSSID().equals("0x") || wifi.getSSID().equals("<unknown ssid>")) {
				activity.headerView.showStatus("未连接", "请连接免费WiFi");
			}
			// Repeated empty scans show the toast once, until a connect or disconnect sets
			// toastShown again.
			if (activity.toastShown) {
				activity.toastShown = false;
				Toast.makeText(activity.context, "获取不到任何WiFi信号", Toast.LENGTH_SHORT).show();
			}

			// Placeholder entry with null nonius and wifi info, the same as resetWifiList builds.
			List<WifiInfoParcelable> newWifiList = new ArrayList<WifiInfoParcelable>();
			WifiInfoParcelable nullInfo = new WifiInfoParcelable();
			nullInfo.setNonius(null);
			nullInfo.setWifiInfo(null);
			newWifiList.add(nullInfo);
			if (newWifiList != null && newWifiList.size() > 0) {
				activity.wifiAdapter.setItems(newWifiList);
			}
			break;
		case 1:
			@SuppressWarnings("unchecked")
			List<WifiInfoParcelable> connectWifis = (List<WifiInfoParcelable>) msg.obj;
			// An empty list leaves the current items in place.
			if (connectWifis != null && connectWifis.size() > 0) {
				activity.wifiAdapter.setItems(connectWifis);
			}
			break;
		}
	}
}
