package org.obsaza.soft.wifi.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WifiServiceConnection implements ServiceConnection {
	final WifiConnectActivity activity;

	WifiServiceConnection(WifiConnectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing the field makes stopScan and onDestroy skip the service.
	 */
	public void onServiceDisconnected(ComponentName name) {
		activity.scanService = null;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only for the in-process ScanServiceBinder.
		activity.scanService = ((ScanServiceBinder) service).getService();
	}
}
