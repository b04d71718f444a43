package org.obsaza.soft.wifi.connect;

class PeriodicScanTask implements Runnable {
	final ScanWifiService service;

	PeriodicScanTask(ScanWifiService service) {
		this.service = service;
	}

	// Scans and reschedules itself every 30 seconds.
	@Override
	public void run() {
		service.scanWifi();
		// The same instance is reposted, so removing it from service.handler ends the loop.
		service.handler.postDelayed(this, 30000L);
	}
}
