/*
 * Counts down the resend delay on NoBindingCellphone's send-code text, blocking clicks while it
 * runs and restoring the phone and code fields at the end.
 */
package com.fendelix.obsaza.binding;

import android.os.CountDownTimer;

class NoBindingCountdownTimer extends CountDownTimer {
	final NoBindingCellphone cellphone;

	public NoBindingCountdownTimer(NoBindingCellphone cellphone,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.cellphone = cellphone;
	}

	@Override
	public void onFinish() {
		this.cellphone.phoneEdit.setEnabled(true);
		this.cellphone.codeEdit.setEnabled(true);
		this.cellphone.sendCodeText.setText("重新验证");
		this.cellphone.sendCodeText.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.cellphone.sendCodeText.setClickable(false);
		// Shows whole seconds by truncating division, so 30000 ms shows (30秒) and a tick at 999 ms
		// shows (0秒).
		this.cellphone.sendCodeText.setText("(" + millisUntilFinished / 1000
				+ "秒)");
	}
}
