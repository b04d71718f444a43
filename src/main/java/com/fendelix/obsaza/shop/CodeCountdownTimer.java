/*
 * Countdown for CodeActivity's get-code button: each tick keeps the button unclickable and shows
 * the whole seconds left, and finishing restores a retry label and clickability.
 */
package com.fendelix.obsaza.shop;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {
	final CodeActivity activity;

	public CodeCountdownTimer(CodeActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("重新获取");
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division truncates, so 59600 ms shows as 59.
		activity.getCodeButton.setText("重新发送(" + millisUntilFinished / 1000
				+ "秒)");
	}
}
