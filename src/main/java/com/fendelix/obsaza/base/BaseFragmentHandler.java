/*
 * Handler that shows the fragment's retry view for every message, whatever it carries.
 */
package com.fendelix.obsaza.base;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {
	final BaseFragment fragment;

	BaseFragmentHandler(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.showRetryView();
	}

}
