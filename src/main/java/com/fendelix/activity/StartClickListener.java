/*
 * Handles a tap on the splash ad button: AdvertClickRouter receives the stored ad type and URL.
 * All pending handler messages and callbacks are then removed, so message 1 is not acted on, and
 * the splash screen finishes.
 */
package com.fendelix.activity;

import android.view.View;

import com.fendelix.obsaza.other.AdvertClickRouter;

class StartClickListener implements android.view.View.OnClickListener {

	final StartActivity activity;
	
	StartClickListener(StartActivity startActivity)
    {
        activity = startActivity;
    }
	
	@Override
	public void onClick(View v) {
		new AdvertClickRouter(activity.getBaseContext(), activity.settings.getAdType(), activity.settings.getAdUrl());
		activity.handler.removeCallbacksAndMessages(null);
		activity.finish();
	}

}
