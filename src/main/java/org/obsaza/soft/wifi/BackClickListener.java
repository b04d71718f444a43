/*
 * Click handler that closes the given UnUnited activity by calling its finish method.
 */
package org.obsaza.soft.wifi;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final UnUnited wifiOpenActivity;

	BackClickListener(UnUnited activity) {
		this.wifiOpenActivity = activity;
	}

	@Override
	public void onClick(View v) {
		wifiOpenActivity.finish();
	}
}
