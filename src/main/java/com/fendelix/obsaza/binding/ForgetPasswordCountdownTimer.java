/*
 * Runs BindingForgetPassword's resend-code countdown, showing whole seconds left on the send
 * button and unlocking the phone and code fields when it ends.
 */
package com.fendelix.obsaza.binding;

import android.os.CountDownTimer;

class ForgetPasswordCountdownTimer extends CountDownTimer {
    final BindingForgetPassword password;

    public ForgetPasswordCountdownTimer(BindingForgetPassword password, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.password = password;
    }

    @Override
    public void onFinish() {
        // Restores both inputs and lets the button be pressed again for a new code.
        this.password.phoneEdit.setEnabled(true);
        this.password.codeEdit.setEnabled(true);
        this.password.sendCodeButton
                .setText("重新验证");
        this.password.sendCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clicks are blocked again on each tick. The label uses truncating division, so 1999 ms
        // shows (1秒).
        this.password.sendCodeButton
                .setClickable(false);
        this.password.sendCodeButton
                .setText("("
                        + millisUntilFinished / 1000 + "秒)");
    }
}
