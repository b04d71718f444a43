/*
 * Runnable that opens WifiConnectActivity from UnUnited, passing the activity's network list as an
 * extra when one exists, then finishes UnUnited.
 */
package org.obsaza.soft.wifi;

import android.content.Intent;

import org.obsaza.soft.wifi.connect.WifiConnectActivity;

class RedirectTask implements Runnable {
	final UnUnited wifiOpenActivity;

	RedirectTask(UnUnited activity) {
		this.wifiOpenActivity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(wifiOpenActivity.getBaseContext(),
				WifiConnectActivity.class);
		// wifiList stays null until buildWifiList has run with wifi enabled, and the extra is then
		// left out.
		if (wifiOpenActivity.wifiList != null) {
			intent.putParcelableArrayListExtra("ArrayList<WifiInfoParcelable>",
					wifiOpenActivity.wifiList);
		}
		wifiOpenActivity.startActivity(intent);
		wifiOpenActivity.finish();
	}
}
