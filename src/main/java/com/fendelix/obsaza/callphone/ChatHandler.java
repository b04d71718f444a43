/*
 * Runs on the activity's main thread and, for what 0 with a non-null obj, hands entities to the
 * adapter; ContactLookupThread sets obj only when a contact name was found.
 */
package com.fendelix.obsaza.callphone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ChatHandler extends Handler {
	final CallPhoneActivity activity;

	ChatHandler(CallPhoneActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			if (paramMessage.obj != null) {
				activity.ChatAdapter.setEntities(activity.entities);
			}
			break;
		}
	}
}
