/*
 * Count-down timer for UnUnited that rescans on every tick and, if it runs out without being
 * cancelled, shows the retry image and the no-wifi view and allows another attempt.
 */
package org.obsaza.soft.wifi;

import android.os.CountDownTimer;
import android.view.View;

/* 开启wifi后15秒内扫描不到定时器自动重新显示 */
class WifiScanCountDownTimer extends CountDownTimer {
	final UnUnited wifiOpenActivity;

	public WifiScanCountDownTimer(UnUnited activity,
			long millisInFutureValue, long countDownInterval) {
		super(millisInFutureValue, countDownInterval);
		this.wifiOpenActivity = activity;
	}

	@Override
	public void onFinish() {
		wifiOpenActivity.wifiView.showCenterImage();
		wifiOpenActivity.canRetry = true;
		wifiOpenActivity.wifiView.getNoWifi().setVisibility(View.VISIBLE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		wifiOpenActivity.scanWifi();
	}
}
