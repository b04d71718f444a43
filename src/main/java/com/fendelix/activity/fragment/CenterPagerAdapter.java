/*
 * Supplies the centre fragment's pages and tab titles to a ViewPager and tracks which page is
 * current. setPrimaryItem records the current page while an update runs. finishUpdate then moves
 * the user-visible hint from the previously shown page to that page, so at most one page is marked
 * visible at a time.
 */
package com.fendelix.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class CenterPagerAdapter extends FragmentStatePagerAdapter {
	final CenterFragment fragment;
	private Fragment primary, shown;

	public CenterPagerAdapter(CenterFragment fragment,FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// The page count comes from tabTitles, so fragments must hold at least as many entries as
		// tabTitles.
		return fragment.fragments.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		primary = (Fragment) object;
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		// Comparing references means the hint is switched only when the current page really
		// changes.
		if (primary != shown) {
			if (shown != null) {
				shown.setUserVisibleHint(false);
			}
			shown = primary;
			shown.setUserVisibleHint(true);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside tabTitles.
		return fragment.tabTitles[position % fragment.tabTitles.length];
	}

	@Override
	public int getCount() {
		return fragment.tabTitles.length;
	}
}
