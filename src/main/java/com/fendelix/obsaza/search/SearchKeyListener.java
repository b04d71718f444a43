/*
 * Handles hardware keys in the search box. Enter with text saves it to history and opens the
 * result screen with the Key extra. Enter with no text shows a toast. Back may hide the keyboard.
 */
package com.fendelix.obsaza.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.fendelix.obsaza.tools.ToastUtil;

class SearchKeyListener implements View.OnKeyListener {
	final SoftSearchActivity activity;
	SearchKeyListener(SoftSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is acted on, so the matching key-up does not submit a second time.
		if ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			String keyword=activity.searchEdit.getText().toString();
			if(keyword.length()>0) {
				activity.historyHelper.saveKeyword(keyword);
				Intent intent = new Intent();
				intent.putExtra("Key",keyword);
				intent.setClass(activity.getBaseContext(), SoftSearchResultActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                return true;
			} else {
				ToastUtil.showShort(activity.getBaseContext(), "\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
                return false;
			}
		} else if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The keyboard is hidden only while the window's soft input mode is unspecified.
			if(activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				//返回键隐藏键盘
				activity.inputMethodManager.hideSoftInputFromInputMethod(activity.searchEdit.getWindowToken(), 0);
			}
		}
        // Back is never consumed here, so its default handling still runs.
        return false;
	}
	
}
