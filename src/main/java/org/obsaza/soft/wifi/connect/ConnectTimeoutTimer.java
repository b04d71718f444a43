/*
 * When it runs out, this countdown checks whether the device is really attached to a network. If
 * not, it resets the adapter's status view, shows a timeout toast and marks the adapter
 * DISCONNECTED.
 */
package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.widget.Toast;

class ConnectTimeoutTimer extends CountDownTimer {
	final WifiListAdapter adapter;
	int tickCount = 0;

	public ConnectTimeoutTimer(WifiListAdapter adapter, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.adapter = adapter;
	}

	@Override
	public void onFinish() {
		WifiManager wifiManager = (WifiManager) adapter.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The device counts as not connected when it has no SSID, reports one of the placeholder
		// values below, or the supplicant has not reached COMPLETED. A connected device leaves the
		// state as it was.
		if (wifiInfo == null || wifiInfo.getSSID() == null
				|| wifiInfo.getSSID().equals("") || wifiInfo.getSSID().equals("0x")
				|| wifiInfo.getSSID().equals("<unknown ssid>")
				|| wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
			adapter.statusView.showStatus("未连接", "请连接免费WiFi");
			adapter.statusView.getRefresh_Text().setText("刷新一下");
			adapter.statusView.hideRefreshAnimation();
			Toast.makeText(adapter.context, "连接超时", Toast.LENGTH_SHORT).show();
			adapter.connectionState = "DISCONNECTED";
		}
	}

	/**
	 * Only the final expiry does anything; ticks are ignored.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

}
