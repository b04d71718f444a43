/*
 * Reacts to a detected shake by putting the ShakeShake screen into its shaking state, giving sound
 * and vibration feedback, and scheduling a follow-up task two seconds later.
 */
package com.fendelix.obsaza.menu;

import android.view.View;

class ShakeResultListener implements ShakeListener {
	final ShakeShake activity;
	ShakeResultListener(ShakeShake activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
						activity.noDataLayout.setVisibility(View.GONE);
						activity.surpriseView.setVisibility(View.GONE);
						activity.shakeLayout.setVisibility(View.VISIBLE);
						activity.startAnimations();
						// Stops listening so further shakes are ignored until the sensor is
						// registered again.
						activity.shakeSensor.unregister();
						activity.vibrate();
						activity.soundPool.play(activity.soundIds.get(1), 5, 5, 0, 0, 1);
						
						activity.handler.postDelayed(new ShakeDelayedTask(this), 2000);
					}
	}
