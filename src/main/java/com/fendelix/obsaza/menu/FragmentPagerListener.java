/*
 * Forwards page changes of the uninstall screen's pager to the fragment, so its header icon
 * follows the selected page. Scroll callbacks are ignored.
 */
package com.fendelix.obsaza.menu;

import com.fendelix.obsaza.view.FragAcLayout.FragAcPagerChange;

class FragmentPagerListener implements FragAcPagerChange {
	final ApplicationUnloadAct activity;
	private final ApplicationUnloadFragment fragment;
	FragmentPagerListener(ApplicationUnloadAct activity, ApplicationUnloadFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// Skips the update when no fragment was supplied.
		if (fragment != null) {
			fragment.updateHeaderIcon(position);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
