/*
 * Reacts to edits in the search box. onTextChanged strips characters matching the helper's
 * illegal-character pattern. afterTextChanged sets the clear button's visibility, the mode and the
 * shown view, then serves cached suggestions or restarts the debounce timer.
 */
package com.fendelix.obsaza.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SoftSearchActivity activity;
	SearchTextWatcher(SoftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String input = activity.searchEdit.getText().toString();
		String output = activity.helper.removeMatches(input, activity.helper.illegalCharPattern);
		if(!input.equals(output)) {
			// setText runs this watcher again, and that second pass finds nothing to strip. The
			// cursor is moved to the end because setText resets it.
			activity.searchEdit.setText(output);
			//设置新的光标所在位置  
			activity.searchEdit.setSelection(output.length()); 
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = activity.searchEdit.getText().toString();
		if(activity.keyword.length() != 0){
			activity.views[1].setVisibility(View.VISIBLE);
		} else {
			activity.views[1].setVisibility(View.GONE);
		}
		// History is reloaded on every edit. With empty text, its result picks history in mode 1
		// or view 0 in mode 0.
		Boolean result = activity.historyHelper.loadHistory();
		if(TextUtils.isEmpty(activity.keyword) && result) {
			activity.mode=1;
			activity.cancelText.setText(activity.labels[activity.mode]);
			activity.showView(2);
		} else if(TextUtils.isEmpty(activity.keyword) && !result) {
			activity.mode=0;
			activity.cancelText.setText(activity.labels[activity.mode]);
			activity.showView(0);
		} else {
			activity.mode=2;
			activity.cancelText.setText(activity.labels[activity.mode]);
			boolean showing = activity.showCachedSuggestions(activity.keyword);
			// With no cached suggestions for this keyword, the timer restarts so the request goes
			// out only after typing pauses. History stays visible meanwhile if any exists.
			if(!showing) {
				activity.countDownTimer.cancel();
				activity.countDownTimer.start();
				if(result){
					activity.showView(2);
				}
			}
		}
	}
	
}
