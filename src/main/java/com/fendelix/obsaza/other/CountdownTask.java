/*
 * Counts the panel's counters down once per second on its own thread, then posts ActivityEndTask
 * to the handler.
 */
package com.fendelix.obsaza.other;

class CountdownTask implements Runnable {
	final SnapUpPanel owner;

	CountdownTask(SnapUpPanel dd) {
		owner = dd;
	}

	@Override
	public void run() {
		while (owner.remainingSeconds > 0) {
			owner.remainingSeconds -= 1;
			owner.seconds -= 1;
			// Borrows cascade: days 1 at 0:00:00 becomes days 0, hours 23, minutes 59, seconds 59
			// after one tick.
			if (owner.seconds == -1) {
				owner.minutes -= 1;
				owner.seconds = 59;
			}
			if (owner.minutes == -1) {
				owner.hours -= 1;
				owner.minutes = 59;
			}
			if (owner.hours == -1) {
				owner.days -= 1;
				owner.hours = 23;
			}

			owner.handler.post(new CountdownDisplayTask(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		owner.handler.post(new ActivityEndTask(this));

	}
}
