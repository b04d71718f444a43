package org.obsaza.soft.wifi.connect;

import android.os.Binder;

/**
 * Local binder. A client in the same process gets the ScanWifiService instance directly.
 */
public class ScanServiceBinder extends Binder {
	final ScanWifiService service;

	public ScanServiceBinder(ScanWifiService service) {
		this.service = service;
	}

	public ScanWifiService getService() {
		return service;
	}
}
