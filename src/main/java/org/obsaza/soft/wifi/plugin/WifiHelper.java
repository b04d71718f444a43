package org.obsaza.soft.wifi.plugin;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper {
	private WifiManager wifiManager;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	public void forgetNetwork(int netId) {
		if (netId != -1) {
			wifiManager.removeNetwork(netId);
		}
	}

	public WifiConfiguration buildConfiguration(String ssid, String pwd, String bssid, int type) {
		WifiConfiguration existing = findConfiguration(ssid);
		if (type == 4 && existing != null) {
			return existing;
		}
		if (existing != null) {
			wifiManager.removeNetwork(existing.networkId);
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.BSSID = bssid;
		switch (type) {
		case 2:
			config.wepKeys[0] = "\"" + pwd + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case 3:
			config.preSharedKey = "\"" + pwd + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		return config;
	}

	public void enableConfiguration(WifiConfiguration config) {
		int netId = config.networkId;
		if (netId == -1) {
			netId = wifiManager.addNetwork(config);
		}
		if (netId != -1) {
			wifiManager.enableNetwork(netId, true);
			wifiManager.saveConfiguration();
			wifiManager.reconnect();
		}
	}

	private WifiConfiguration findConfiguration(String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (config.SSID != null && config.SSID.replace("\"", "").equals(ssid)) {
					return config;
				}
			}
		}
		return null;
	}
}
