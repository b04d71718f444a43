/*
 * Works as a WebView that swallows ACTION_CANCEL while ignoreTouchCancel(true) is in effect,
 * keeping its gesture alive when a parent intercepts the touch. On every ACTION_DOWN it calls
 * onScrollChanged with identical old and new positions, which refreshes any state that depends on
 * scrolling.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomerWebViewT extends WebView {

	boolean mIgnoreTouchCancel;

	/**
	 * 解决事件的冲突问题
	 */
	public void ignoreTouchCancel(boolean value) {
		mIgnoreTouchCancel = value;
	}

	public CustomerWebViewT(Context context) {
		super(context);
	}

	public CustomerWebViewT(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int Action = event.getAction();

		if (Action == MotionEvent.ACTION_DOWN) {
			onScrollChanged(getScrollX(), getScrollY(), // 更新状态
					getScrollX(), getScrollY());
		}
		if ((Action == MotionEvent.ACTION_CANCEL) && mIgnoreTouchCancel) {
			return true;
		}

		return super.onTouchEvent(event);
	}
}
