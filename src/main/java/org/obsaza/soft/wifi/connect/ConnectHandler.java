/*
 * Turns messages sent to the adapter's handler into Wi-Fi connection attempts. Every message first
 * marks the adapter CONNECTING. Values 1 and 3 record the network, restart the reconnect timer and
 * save SSID, BSSID and password, then share value 2's path: forget the current network, enable a
 * new configuration and start the timeout timer. Value 4 forgets, records and saves itself, then
 * enables a configuration built with a fixed last argument of 4.
 */
package org.obsaza.soft.wifi.connect;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.plugin.LogUtil;

class ConnectHandler extends Handler {
	/**
	 * Supplies the helper, DAO, timers and connectionState field that each message uses; the
	 * handler keeps no state of its own.
	 */
	final WifiListAdapter adapter;

	ConnectHandler(WifiListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This is set before the switch, so a what value with no case still leaves the state at
		// CONNECTING.
		adapter.connectionState = "CONNECTING";
		switch (msg.what) {
		case 1:
		case 3:
			if (msg.obj instanceof WifiInfoSerializable) {
				final WifiInfoSerializable info = (WifiInfoSerializable) msg.obj;
				adapter.startConnecting(info, info.getTag());
				WifiInfoDB wifiInfoDB=new WifiInfoDB();
				wifiInfoDB.setSSID(info.getSSID());
				wifiInfoDB.setBSSID(info.getBSSID());
				wifiInfoDB.setPWD(info.getPwd());
				adapter.wifiInfoDao.saveWifiInfo(wifiInfoDB);
			}
		// Cases 1 and 3 have no break, so after saving they also run this branch. A message with
		// what 2 skips the save and the reconnect-timer restart.
		case 2:
			connectNetwork(msg);
			adapter.startTimeoutTimer();
			break;
		case 4:
			WifiInfo wifiInfo = adapter.wifiManagerHelper.getConnectionInfo();
			if (wifiInfo != null) {
				int netId = wifiInfo.getNetworkId();
				adapter.wifiManagerHelper.forgetNetwork(netId);
			}
			if (msg.obj instanceof WifiInfoSerializable) {
				final WifiInfoSerializable info = (WifiInfoSerializable) msg.obj;
				adapter.startConnecting(info, info.getTag());
				WifiInfoDB wifiInfoDB=new WifiInfoDB();
				wifiInfoDB.setSSID(info.getSSID());
				wifiInfoDB.setBSSID(info.getBSSID());
				wifiInfoDB.setPWD(info.getPwd());
				adapter.wifiInfoDao.saveWifiInfo(wifiInfoDB);
			}
			// Unlike case 2, this passes 4 rather than the network's tag, and it starts no timeout
			// timer.
			WifiInfoSerializable info = (WifiInfoSerializable) msg.obj;
			WifiConfiguration configuration = adapter.wifiManagerHelper
					.buildConfiguration(info.getSSID(), info.getPwd(),
							info.getBSSID(), 4);
			adapter.wifiManagerHelper.enableConfiguration(configuration);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Forgets the network the device currently reports, by its id, then enables a configuration
	 * built from SSID, password, BSSID and tag. msg.obj is cast without a check, so it must be a
	 * WifiInfoSerializable.
	 */
	private void connectNetwork(Message msg) {
		WifiInfo wifiInfo = adapter.wifiManagerHelper.getConnectionInfo();
		if (wifiInfo != null) {
			int netId = wifiInfo.getNetworkId();
			adapter.wifiManagerHelper.forgetNetwork(netId);
		}
		WifiInfoSerializable info = (WifiInfoSerializable) msg.obj;
		WifiConfiguration wifiConfiguration = adapter.wifiManagerHelper
				.buildConfiguration(info.getSSID(),
						info.getPwd(), info.getBSSID(), info.getTag());
		adapter.wifiManagerHelper.enableConfiguration(wifiConfiguration);
		LogUtil.logErrorIf("Moss", "连接wifi中走这里", true);
	}
}
