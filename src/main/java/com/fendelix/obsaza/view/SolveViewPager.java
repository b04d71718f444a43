package com.fendelix.obsaza.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that keeps its parents from taking its horizontal drags, so paging works inside
 * other scrolling views.
 */
public class SolveViewPager extends ViewPager {

	public SolveViewPager(Context context) {
		super(context);
	}

	public SolveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
