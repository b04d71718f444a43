/*
 * Shows advert images in a ViewPager using views held by a shared AdvertManage, which also holds
 * the advert list and a title view. With more than one advert, each page position maps to a view:
 * column position % size, row position / size % 2. For example, with 3 adverts, position 7 maps to
 * row 0, column 1.
 */
package com.fendelix.obsaza.tools;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AdvertPagerAdapter extends PagerAdapter {

	final AdvertManage manage;

	public AdvertPagerAdapter(AdvertManage manage) {
		this.manage = manage;
	}

	/**
	 * ViewPager的数量
	 */
	@Override
	public int getCount() {
		// 没有广告时不生成页面
		if (manage.adverts.size() == 0)
			return 0;
		// Several adverts report a near-endless count so swiping keeps going, while a single
		// advert gives one fixed page.
		if (manage.adverts.size() != 1)
			return Integer.MAX_VALUE;
		else
			return 1;
	}

	/**
	 * View是否来自Object
	 */
	@Override
	public boolean isViewFromObject(View v, Object arg1) {
		return v == arg1;
	}

	/**
	 * 销毁指定位置的界面，就是ViewPager当前的整个界面
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

		// With one advert, position / 1 % 2 picks the row by the parity of the position.
		if (manage.adverts.size() == 1)
			((ViewPager) container).removeView(manage.imageViews[position
					/ manage.adverts.size() % 2][0]);
		else
			((ViewPager) container).removeView(manage.imageViews[position
					/ manage.adverts.size() % 2][position % manage.adverts.size()]);
	}

	@Override
	public Object instantiateItem(View container, int position) {

		if (manage.adverts.size() == 1) {
			manage.titleView.setText(manage.adverts.get(0).getAd_title());
			((ViewPager) container).addView(manage.imageViews[0][0], 0);
		} else {
			// Removing the view before adding it keeps the same view from being added to the pager
			// twice.
			if (container.getParent() != null) {
				((ViewPager) container).removeView(manage.imageViews[position
						/ manage.adverts.size() % 2][position % manage.adverts.size()]);
				((ViewPager) container).addView(manage.imageViews[position
						/ manage.adverts.size() % 2][position % manage.adverts.size()],0);
			}
		}
		// This view is the key object that isViewFromObject later compares against the page view.
		return manage.imageViews[position / manage.adverts.size() % 2][position % manage.adverts.size()];
	}
}
