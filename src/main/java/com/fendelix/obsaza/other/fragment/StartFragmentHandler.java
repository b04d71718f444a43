package com.fendelix.obsaza.other.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fendelix.activity.SlidingActivity;

/**
 * Handles the initialization result of {@code StartFragmen} and opens the
 * main screen once it succeeded.
 */
class StartFragmentHandler extends Handler {

	final StartFragmen fragment;

	StartFragmentHandler(StartFragmen fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only what 100000 opens the main screen. Other messages are ignored, and the dialog stays
		// up.
		case 100000:

			// dismiss loading dialog
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}

			fragment.helper.setFirstOne(false);
			// fragment.context must be an Activity, because it is cast to finish the host. This is
			// the same sequence as the click listener's initialized path.
			Intent intent = new Intent(fragment.context, SlidingActivity.class);

			fragment.startActivity(intent);
			((Activity) fragment.context).finish();
			break;

		default:
			break;
		}

	}

}
