/*
 * Count-down for GoldReceiveService that sends a broadcast with false on every third whole second
 * and one with true when it ends.
 */
package com.fendelix.obsaza.other;

import android.os.CountDownTimer;

class GoldCountDownTimer extends CountDownTimer {

    final GoldReceiveService service;

    public GoldCountDownTimer(GoldReceiveService service, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onFinish() {
        service.sendTimeBroadcast(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 9500 ms gives t = 9 and broadcasts, while 8500 ms gives 8 and
        // is skipped.
        long t = millisUntilFinished / 1000;
        // only every third second
        if (t % 3 != 0)
            return;
        service.sendTimeBroadcast(false);
    }
}
