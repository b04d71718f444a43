/*
 * Copies the panel's day, hour, minute and second counters into their text views, two digits each;
 * CountdownTask posts it once per tick.
 */
package com.fendelix.obsaza.other;

class CountdownDisplayTask implements Runnable {
	final CountdownTask owner;

	CountdownDisplayTask(CountdownTask dd) {
		owner = dd;
	}

	@Override
	public void run() {
		// Values below 10 get a leading zero, so 7 shows as "07" and 12 as "12"; a day count of
		// 100 or more shows unpadded.
		if (owner.owner.days < 10) {
			owner.owner.dayView.setText("0" + owner.owner.days);
		} else {
			owner.owner.dayView.setText("" + owner.owner.days);
		}
		if (owner.owner.hours < 10) {
			owner.owner.hourView.setText("0" + owner.owner.hours);
		} else {
			owner.owner.hourView.setText("" + owner.owner.hours);
		}
		if (owner.owner.minutes < 10) {
			owner.owner.minuteView.setText("0" + owner.owner.minutes);
		} else {
			owner.owner.minuteView.setText("" + owner.owner.minutes);
		}
		if (owner.owner.seconds < 10) {
			owner.owner.secondView.setText("0" + owner.owner.seconds);
		} else {
			owner.owner.secondView.setText("" + owner.owner.seconds);
		}
	}
}
