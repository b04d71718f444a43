/*
 * Debounces typing. When the timer runs out, the current search text is submitted for suggestions
 * if it is not empty. SearchTextWatcher cancels and restarts the timer on each edit, so only a
 * pause in typing sends a request.
 */
package com.fendelix.obsaza.search;

import android.os.CountDownTimer;

class SearchCountDownTimer extends CountDownTimer {
	final SoftSearchActivity activity;
	
	public SearchCountDownTimer(SoftSearchActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.keyword = activity.searchEdit.getText().toString();
		if(activity.keyword.length()>0) {
			activity.submitKeyword(activity.keyword);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
	
}
