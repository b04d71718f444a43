/*
 * Touch listener for the centre fragment that never consumes an event: it returns false, so the
 * view's normal touch handling continues.
 */
package com.fendelix.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class CenterTouchListener implements View.OnTouchListener{
	final CenterFragment fragment;

	CenterTouchListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
