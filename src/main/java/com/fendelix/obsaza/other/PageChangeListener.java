package com.fendelix.obsaza.other;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide pager's focused dot to the selected page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final StartPageController controller;

	PageChangeListener(StartPageController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageSelected(int position) {
		controller.selectIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
