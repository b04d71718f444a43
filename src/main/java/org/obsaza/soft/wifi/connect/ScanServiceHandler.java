package org.obsaza.soft.wifi.connect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.obsaza.soft.wifi.bean.WifiInfoParcelable;

/**
 * what 1 carries scan results. -1 marks an empty scan.
 */
class ScanServiceHandler extends Handler {
	final ScanWifiService service;

	ScanServiceHandler(ScanWifiService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			@SuppressWarnings("unchecked")
			ArrayList<WifiInfoParcelable> infos = (ArrayList<WifiInfoParcelable>) msg.obj;
			// An empty list goes through case -1, so the retry rule applies to it.
			if (infos != null && infos.size() > 0) {
				service.intent = new Intent();
				service.intent.putExtra("status", 1);
				service.intent.putParcelableArrayListExtra("wifiinfo", infos);
				service.intent.setAction("broadcase.scanwifi.service.library");
				// setPackage keeps the broadcast inside this app, where ScanResultReceiver listens
				// for the same action.
				service.intent.setPackage(service.getPackageName());
				service.sendBroadcast(service.intent);
			} else
				service.handler.sendEmptyMessage(-1);
			break;
		case -1:
			// The first empty result triggers one more scan; the next one is reported as failure.
			if (service.isScanning) {
				service.isScanning = false;
				service.scanWifi();
			} else {
				// Setting it back to true re-arms the retry for the next empty scan.
				service.isScanning = true;
				service.intent = new Intent();
				service.intent.putExtra("status", -1);
				service.intent.putExtra("info", "获取不到任何WiFi信号");
				service.intent.setAction("broadcase.scanwifi.service.library");
				service.intent.setPackage(service.getPackageName());
				service.sendBroadcast(service.intent);
			}
			break;
		}
	}
}
