/*
 * Runs a 3.5-second spin on a background thread: about every 50 ms it sends what 100 to the
 * popup's timerHandler, then, once past 3500 ms, sends what 101 and stops.
 */
package com.fendelix.obsaza.other;

import android.os.Message;

class SpinTimerTask implements Runnable {
	final TigerMachinePopup owner;

	SpinTimerTask(TigerMachinePopup dd) {
		owner = dd;
	}

	@Override
	public void run() {
		long time1 = System.currentTimeMillis();
		while (true) {
			long time2 = System.currentTimeMillis();

			Message message = new Message();
			if (time2 - time1 > 3500) {
				message.what = 101;

				owner.timerHandler.sendMessage(message);
				break;
			} else {
				message.what = 100;

				owner.timerHandler.sendMessage(message);
			}

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
