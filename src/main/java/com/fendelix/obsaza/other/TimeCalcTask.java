/*
 * Runs on the panel's handler to start the countdown from the fetched server time.
 */
package com.fendelix.obsaza.other;

class TimeCalcTask implements Runnable {
	final NetworkTimeTask owner;

	TimeCalcTask(NetworkTimeTask dd) {
		owner = dd;
	}

	@Override
	public void run() {
		owner.owner.startCountdown(owner.owner.joinTime, owner.owner.startTime,
				owner.owner.serverTime);
	}
}
