/*
 * Runs after the shake delay. It hides the shake layout, shows the loading dialog and starts the
 * app-list request; that request's callback later dismisses the dialog.
 */
package com.fendelix.obsaza.menu;

import android.view.View;

class ShakeDelayedTask implements Runnable {
	final ShakeResultListener handler;
	ShakeDelayedTask(ShakeResultListener handler) {
		this.handler = handler;
	}


	@Override
	public void run() {
		handler.activity.shakeLayout.setVisibility(View.GONE);
		handler.activity.loadingDialog.show();
		handler.activity.loadApps();
	}
}
