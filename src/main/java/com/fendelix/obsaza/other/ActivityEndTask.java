/*
 * After a countdown ends, refetches network time while the start time is still ahead; otherwise
 * shows the ended text.
 */
package com.fendelix.obsaza.other;

class ActivityEndTask implements Runnable {
	final CountdownTask owner;

	ActivityEndTask(CountdownTask dd) {
		owner = dd;
	}

	@Override
	public void run() {
		if (owner.owner.isBefore(owner.owner.serverTime,
				owner.owner.startTime)) {
			new Thread(new NetworkTimeTask(owner.owner)).start();
		} else {
			owner.owner.distanceView.setText("活动已结束");
		}
	}
}
