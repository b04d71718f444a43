/*
 * Serves a fixed list of fragments to a ViewPager by position, and the page count equals the list
 * size.
 */
package com.fendelix.obsaza.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class DownLoadPagerAdapter extends FragmentStatePagerAdapter{

	public List<Fragment> fragments;
	public DownLoadPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	 public void setPrimaryItem(ViewGroup container, int position, Object object) {
	        super.setPrimaryItem(container, position, object);
	        // Prints the current page index to standard output each time the pager sets its
	        // primary item.
	        System.out.println(position);
	 }
}
