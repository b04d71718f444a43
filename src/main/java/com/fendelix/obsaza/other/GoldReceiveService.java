package com.fendelix.obsaza.other;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 金币领取倒计时服务：按 "time" 毫秒倒计时，每三秒和结束时发出广播
 */
public class GoldReceiveService extends Service {
	private static final String ACTION_TIME = "com.fendelix.obsaza.GOLD_RECEIVE_TIME";

	static GoldCountDownTimer countDownTimer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new GoldCountDownTimer(this, intent.getLongExtra("time", 0), 1000);
		countDownTimer.start();
		return START_NOT_STICKY;
	}

	final void sendTimeBroadcast(boolean finished) {
		Intent intent = new Intent(ACTION_TIME);
		intent.putExtra("finished", finished);
		sendBroadcast(intent);
		if (finished) {
			countDownTimer = null;
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
