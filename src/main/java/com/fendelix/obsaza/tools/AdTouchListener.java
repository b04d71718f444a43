/*
 * Handles a single tap on the advert ViewPager. It finds which ad the current page shows and
 * passes that ad, with the context, to a new AdClickHandler.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.view.View;

import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.other.AdClickHandler;
import com.fendelix.obsaza.view.AdViewPager;

import java.util.List;

/**
 * ViewPager单击监听器，用来根据广告的URL地址，进行页面跳转
 * 
 */
class AdTouchListener implements AdViewPager.OnSingleTouchListener {
	final AdvertManage advertManage;
	private final List adList;
	private final Context context;

	AdTouchListener(AdvertManage advertManage, List adList, Context context) {
		this.advertManage = advertManage;
		this.adList = adList;
		this.context = context;
	}

	@Override
	public void onSingleTouch(View view) {

		int index = advertManage.viewPager.getCurrentItem();
		// The page index is reduced modulo the list size, so page 5 with 2 ads selects the ad at
		// index 1.
		index = advertManage.viewPager.getCurrentItem() % adList.size();
		AdvertisementEntity advert = (AdvertisementEntity) adList.get(index);

		// The AdClickHandler is built from the chosen ad and the context, and is not kept
		// afterwards.
		AdClickHandler handler = new AdClickHandler(context, advert);
	}

}
