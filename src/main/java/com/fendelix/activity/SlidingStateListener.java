/*
 * Sets the sliding menu's permissions from the center fragment's page index: only on the last page
 * is the second setCanSliding argument true, and first and middle pages both pass false twice.
 */
package com.fendelix.activity;

import com.fendelix.activity.fragment.PageIndexListener;

class SlidingStateListener implements PageIndexListener {

	final SlidingActivity activity;
	
	SlidingStateListener(SlidingActivity slidingState)
    {
        activity = slidingState;
    }
	
	@Override
	public void onPageIndexChanged(int index) {
		if (activity.centerFragment.isFirstPage()) {
			activity.slidingMenu.setCanSliding(false, false);
		} else if (activity.centerFragment.isLastPage()) {
			activity.slidingMenu.setCanSliding(false, true);
		} else {
			activity.slidingMenu.setCanSliding(false, false);
		}
	}

}
