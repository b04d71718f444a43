package com.fendelix.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class CenterPagerAdapter extends FragmentStatePagerAdapter {
	final CenterFragment fragment;

	public CenterPagerAdapter(CenterFragment fragment,FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// fragments must hold at least tabTitles.length entries, because getCount returns that
		// length.
		return fragment.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.tabTitles[position % fragment.tabTitles.length];
	}

	@Override
	public int getCount() {
		return fragment.tabTitles.length;
	}
}
