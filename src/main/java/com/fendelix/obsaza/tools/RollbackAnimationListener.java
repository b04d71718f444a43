/*
 * Handles the end of RollbackView's rocket flight. While the animation starts or repeats it keeps
 * the top button hidden. When it ends, it re-enables showTopButton through rollbackEnabled, clears
 * and hides the rocket, shows the action image, moves the list to position 1 and cancels the
 * animation.
 */
package com.fendelix.obsaza.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class RollbackAnimationListener implements Animation.AnimationListener {
	final RollbackView rollback;
	private final TranslateAnimation ta;

	RollbackAnimationListener(RollbackView rollback, TranslateAnimation ta) {
		this.rollback = rollback;
		this.ta = ta;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		rollback.topButton.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		rollback.topButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		rollback.rollbackEnabled = true;
		rollback.rocket.clearAnimation();
		rollback.rocket.setVisibility(View.GONE);
		rollback.actionView.setVisibility(View.VISIBLE);
		rollback.listView.setSelection(1);
		ta.cancel();
	}
}
