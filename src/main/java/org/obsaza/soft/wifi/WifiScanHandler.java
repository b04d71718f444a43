/*
 * Main-thread handler for UnUnited: message 1 carrying false allows a retry, and message 2
 * carrying true starts openWifi when no attempt is running.
 */
package org.obsaza.soft.wifi;

import android.os.Handler;
import android.os.Message;

class WifiScanHandler extends Handler {
	final UnUnited wifiOpenActivity;

	WifiScanHandler(UnUnited activity) {
		super();
		this.wifiOpenActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// obj must be a Boolean for both cases, or the cast throws.
			boolean isFinishScan = (Boolean) msg.obj;

			if (!isFinishScan) {
				wifiOpenActivity.canRetry = true;
			}
			break;

		case 2:
			boolean isOpen = (Boolean) msg.obj;
			if (isOpen) {
				if (wifiOpenActivity.canRetry) {
					wifiOpenActivity.canRetry = false;
					wifiOpenActivity.openWifi();
				}

			}

		// Case 2 has no break and reaches this default, which only breaks.
		default:
			break;
		}
	}
}
