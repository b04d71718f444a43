/*
 * Click handler that asks UnUnited to switch wifi on, ignoring taps too close together and taps
 * made while an attempt is under way.
 */
package org.obsaza.soft.wifi;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
	final UnUnited wifiOpenActivity;

	ScanClickListener(UnUnited activity) {
		this.wifiOpenActivity = activity;
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// With the 800 ms interval, a tap at 1000 after one accepted at 500 is dropped.
		if (currentTime - wifiOpenActivity.lastClickTime < wifiOpenActivity.clickIntervalMs)
			return;
		wifiOpenActivity.lastClickTime = currentTime;
		// canRetry comes back true through a failed open, the timer running out, or the scan
		// handler.
		if (wifiOpenActivity.canRetry) {
			wifiOpenActivity.canRetry = false;
			wifiOpenActivity.openWifi();
		}
	}
}
