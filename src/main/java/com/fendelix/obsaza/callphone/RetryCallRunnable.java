/*
 * Posted by onCallIdle five seconds after hang-up; it sends the charge request by calling
 * requestCallInfo with status -1.
 */
package com.fendelix.obsaza.callphone;

class RetryCallRunnable implements Runnable {
	final CallPhoneActivity activity;

	RetryCallRunnable(CallPhoneActivity outerActivity) {
		this.activity = outerActivity;
	}

	public void run() {
		activity.requestCallInfo(-1);// 扣费接口
	}
}
