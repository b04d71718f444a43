/*
 * Handles messages posted to this handler: code 0 asks the centre fragment to show its promotion,
 * and any other code is ignored.
 */
package com.fendelix.activity.fragment;

import android.os.Handler;
import android.os.Message;

class CenterFragmentHandler extends Handler{
	final CenterFragment fragment;

	CenterFragmentHandler(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.showPromotion();
			break;
		}
	}
}
