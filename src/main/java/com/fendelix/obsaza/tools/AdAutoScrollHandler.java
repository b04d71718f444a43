/*
 * Drives advert auto-scrolling. Message 1 moves the AdvertManage ViewPager one page forward and
 * then re-posts itself, so one initial message keeps the cycle going.
 */
package com.fendelix.obsaza.tools;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动的Handler
 *
 */
class AdAutoScrollHandler extends Handler {
	final AdvertManage advertManage;

	AdAutoScrollHandler(AdvertManage advertManage) {
		super();
		this.advertManage = advertManage;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int index = advertManage.viewPager.getCurrentItem();
			// The index is never wrapped here. The page change listener maps large positions back
			// into the ad list.
			advertManage.viewPager.setCurrentItem(index + 1);
			// Re-posts the same message every 4000 ms.
			advertManage.handler.sendEmptyMessageDelayed(1, 4000);
			break;
		}
		super.dispatchMessage(msg);
	}
}
