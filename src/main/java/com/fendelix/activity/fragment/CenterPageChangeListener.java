/*
 * Forwards each ViewPager page selection to the centre fragment. The search update runs first, and
 * then the fragment's callback is notified with the same position.
 */
package com.fendelix.activity.fragment;

import android.support.v4.view.ViewPager;

class CenterPageChangeListener implements ViewPager.OnPageChangeListener{
	final CenterFragment fragment;

	CenterPageChangeListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.updateSearch(position);
		// The callback is optional, so it is skipped when none has been set.
		if (fragment.callback != null) {
			fragment.callback.onPageIndexChanged(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
