package com.fendelix.obsaza.other;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 精品臻选轮播：每3秒翻到下一页，最后一页之后回到第一页
 */
public class RecentlyBestSellers {
	ViewPager pager;
	List<Fragment> fragments;
	Handler rollHandler = new BannerHandler(this);

	public RecentlyBestSellers(ViewPager pager, List<Fragment> fragments) {
		this.pager = pager;
		this.fragments = fragments;
		rollHandler.sendEmptyMessageDelayed(1, 3000);
	}
}
