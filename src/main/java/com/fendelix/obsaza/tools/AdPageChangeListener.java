/*
 * Keeps the advert indicator and title in step with the ViewPager. On each page selection, the
 * position is mapped back into the ad list and both views are updated.
 */
package com.fendelix.obsaza.tools;

import android.support.v4.view.ViewPager;

import com.fendelix.obsaza.bean.AdvertisementEntity;

import java.util.List;

/**
 * 页面改变监听器，当切换的时候，改变指示器和标题
 * 
 * 
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final AdvertManage advertManage;
	private final List adList;

	AdPageChangeListener(AdvertManage advertManage, List adList) {
		this.advertManage = advertManage;
		this.adList = adList;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions can grow past the list length, so modulo maps them back. For example, position
		// 7 with 3 ads gives index 1. The list must be non-empty.
		advertManage.highlightIndicator(position % adList.size());
		advertManage.titleView
				.setText(((AdvertisementEntity) adList.get(position % adList.size())).getAd_title()); // 改变图片的标题
	}
}
