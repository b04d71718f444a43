/*
 * Opens SlidingActivity from the activity held by the given StartHandler, then finishes that
 * activity so back does not return to it.
 */
package com.fendelix.activity;

import android.content.Intent;

class SlidingActivityLauncher implements Runnable {

	final StartHandler activity;
	
	SlidingActivityLauncher(StartHandler startHandler)
    {
        activity = startHandler;
    }
	
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity.activity.getBaseContext(), SlidingActivity.class);
		activity.activity.startActivity(intent);
		activity.activity.finish();
	}

}
