/*
 * Counts down the call time granted to CallPhoneActivity. When it finishes, it ends the current
 * call through the activity's telephonyService if that was obtained, and each tick only logs the
 * remaining seconds.
 */
package com.fendelix.obsaza.callphone;

import android.os.CountDownTimer;
import android.os.RemoteException;

import com.fendelix.obsaza.tools.AppLogger;

class CallCountdownTimer extends CountDownTimer {
	final CallPhoneActivity activity;

	public CallCountdownTimer(CallPhoneActivity outerActivity, long start, long interval) {
		super(start, interval);
		this.activity = outerActivity;
	}

	/**
	 * 倒计时结束方法
	 */
	@Override
	public void onFinish() {
		try {
			// 结束拨打电话
			if (activity.telephonyService != null)
				activity.telephonyService.endCall();
			AppLogger.logInfo("Cai", "倒计时己结束");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division logs whole seconds, e.g. 59999 ms logs 59.
		AppLogger.logInfo("Cai", "(" + millisUntilFinished / 1000 + "秒)");
	}

}
