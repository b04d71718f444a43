package org.obsaza.soft.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.obsaza.soft.wifi.bean.WifiInfoParcelable;

/**
 * Forwards the service's broadcast to the activity's UI handler.
 */
class ScanResultReceiver extends BroadcastReceiver {
	final WifiConnectActivity activity;
	private Handler resultHandler;

	ScanResultReceiver(WifiConnectActivity activity, Handler resultHandler) {
		this.activity = activity;
		this.resultHandler = resultHandler;
	}

	public void onReceive(Context context, Intent intent) {
		// A missing status defaults to -1 and is handled as no networks.
		int status = intent.getIntExtra("status", -1);
		if (status == 1) {
			List<WifiInfoParcelable> connectWifis = intent.getExtras().getParcelableArrayList("wifiinfo");
			if (connectWifis != null && connectWifis.size() > 0) {
				// The cache is replaced, not merged. onResume reads it to decide whether to hide
				// the overlay.
				activity.cachedWifiList.clear();
				activity.cachedWifiList.addAll(connectWifis);

				Message message = new Message();
				message.obj = connectWifis;
				message.what = 1;
				resultHandler.sendMessage(message);
			} else {
				// Status 1 with an empty list is reported the same way as -1.
				resultHandler.sendEmptyMessage(-1);
			}
		} else if (status == -1) {
			resultHandler.sendEmptyMessage(-1);
		}
	}
}
