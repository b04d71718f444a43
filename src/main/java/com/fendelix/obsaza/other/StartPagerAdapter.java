/*
 * Serves StartPageController's fragment list to the ViewPager; count and items read that list
 * live, so setup must fill it before attaching.
 */
package com.fendelix.obsaza.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class StartPagerAdapter extends FragmentStatePagerAdapter {
	final StartPageController owner;

	public StartPagerAdapter(StartPageController dd, FragmentManager fm) {
		super(fm);
		owner = dd;
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return owner.fragments.get(position);

	}
}
