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

	private float mDownX;
	private float mDownY;

	public SolveViewPager(Context context) {
		super(context);
	}

	public SolveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = ev.getX();
					mDownY = ev.getY();
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = Math.abs(ev.getX() - mDownX);
					float dy = Math.abs(ev.getY() - mDownY);
					getParent().requestDisallowInterceptTouchEvent(dx >= dy);
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
