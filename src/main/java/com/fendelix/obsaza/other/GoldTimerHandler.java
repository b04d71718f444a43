/*
 * Cancels GoldReceiveService's static count-down timer on any message, whatever its content.
 */
package com.fendelix.obsaza.other;

import android.os.Handler;
import android.os.Message;

class GoldTimerHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (GoldReceiveService.countDownTimer != null)
			GoldReceiveService.countDownTimer.cancel();
	}
}
