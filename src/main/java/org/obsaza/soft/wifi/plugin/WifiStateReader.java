package org.obsaza.soft.wifi.plugin;

import android.content.Context;

import com.fendelix.obsaza.tools.DeviceUtils;

public class WifiStateReader {
	private Context context;

	public WifiStateReader(Context context) {
		this.context = context;
	}

	public NetState getNetState() {
		switch (DeviceUtils.getNetworkType(context)) {
		case 1:
			return NetState.WIFI;
		case 2:
			return NetState.MOBILE;
		default:
			return NetState.DISNET;
		}
	}
}
