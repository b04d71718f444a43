/*
 * Image view carrying a translate animation that moves it up by the full display height over 500
 * milliseconds, speeding up as it goes.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class InitRocket extends ImageView {
	private Context context;
	private TranslateAnimation mAnimation;
	public static final long ANIMATION_TIME = 500;

	public InitRocket(Context context) {
		super(context);
		this.context=context;
		mAnimation=initRocketAnimation();
	}

	public InitRocket(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}

	public InitRocket(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		mAnimation=initRocketAnimation();
	}

	public TranslateAnimation initRocketAnimation() {
		// The offset is the display height in pixels, so a view that starts on screen ends above
		// it; the context must be an Activity.
		int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		TranslateAnimation mAnimation = new TranslateAnimation(0f, 0f, 0f, -height);
		mAnimation.setDuration(ANIMATION_TIME);
		// fillAfter keeps the view at the end position when the animation finishes instead of
		// snapping back.
		mAnimation.setFillAfter(true);
		mAnimation.setFillBefore(false);
		mAnimation.setRepeatCount(0);
		mAnimation.setInterpolator(new AccelerateInterpolator());
		this.setAnimation(mAnimation);
		return mAnimation;
	}

	public TranslateAnimation getmAnimation() {
		return mAnimation;
	}

	/**
	 * The animation is attached to the view and also kept for getmAnimation.
	 */
	public void setmAnimation(TranslateAnimation mAnimation) {
		this.setAnimation(mAnimation);
		this.mAnimation = mAnimation;
	}
	
}
