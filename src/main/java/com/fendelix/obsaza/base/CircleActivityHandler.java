/*
 * Handler that shows the activity's retry view for every message it receives.
 */
package com.fendelix.obsaza.base;

import android.os.Handler;
import android.os.Message;

class CircleActivityHandler extends Handler {

	final BaseCircleActivity activity;

	CircleActivityHandler(BaseCircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.showRetryView();
	}

}
