package com.fendelix.obsaza.menu;

import android.view.animation.Animation;

/**
 * 菜单滑出(show 为 true)结束时关闭 MenuActivity
 */
class SlideAnimationListener implements Animation.AnimationListener {
	final MenuActivity activity;
	private final Boolean show;

	SlideAnimationListener(MenuActivity activity, Boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (show) {
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}
}
