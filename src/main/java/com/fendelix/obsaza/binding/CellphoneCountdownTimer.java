/*
 * Drives BindingCellphone's resend-code countdown, writing the remaining seconds onto the send
 * button and restoring the inputs when time runs out.
 */
package com.fendelix.obsaza.binding;

import android.os.CountDownTimer;

class CellphoneCountdownTimer extends CountDownTimer {
    final BindingCellphone cellphone;

    public CellphoneCountdownTimer(BindingCellphone cellphone, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.cellphone = cellphone;
    }

    @Override
    public void onFinish() {
        // Re-enables the phone and code fields and lets the button be pressed again.
        this.cellphone.phoneEdit.setEnabled(true);
        this.cellphone.verificationCodeEdit.setEnabled(true);
        this.cellphone.sendCodeButton
                .setText("重新验证");
        this.cellphone.sendCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.cellphone.sendCodeButton
                .setClickable(false);
        // The button is made unclickable again on each tick. Integer division truncates, so 59500
        // ms remaining shows (59秒).
        this.cellphone.sendCodeButton
                .setText("("
                        + millisUntilFinished / 1000 + "秒)");
    }
}
