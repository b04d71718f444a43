package org.obsaza.soft.wifi.connect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns the icon once around its centre on each startRotation call.
 */
public class SpinningIconAnimator {
	private RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	ImageView iconView;

	private View.OnClickListener clickListener;

	public SpinningIconAnimator(ImageView signalPm, View.OnClickListener clickListener) {
		this.iconView = signalPm;
		this.clickListener = clickListener;
		setupAnimation();
	}

	private void setupAnimation() {
		iconView.setOnClickListener(clickListener);
		// One 360-degree turn in 800 ms at constant speed. A repeat count of 0 plays it once.
		rotateAnimation.setDuration(800);
		rotateAnimation.setRepeatCount(0);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
	}

	public void startRotation() {
		// Clearing first makes a spin already running restart from 0.
		iconView.clearAnimation();
		iconView.startAnimation(rotateAnimation);
		rotateAnimation.setAnimationListener(new RotationEndListener(this));
	}
}
