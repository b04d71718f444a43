package org.obsaza.soft.wifi.connect;

import android.view.animation.Animation;

class RotationEndListener implements Animation.AnimationListener {
	final SpinningIconAnimator animator;

	RotationEndListener(SpinningIconAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animator.iconView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
