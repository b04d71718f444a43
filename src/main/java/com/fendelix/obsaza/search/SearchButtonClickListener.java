/*
 * Dispatches clicks on the search screen's controls by view id. The activity's mode field picks
 * the cancel label and what cancel does: mode 0 closes the screen, mode 1 (empty input) goes back
 * to view 0, and mode 2 (text entered) runs the search. Other ids refresh or reuse the hot-word
 * keywords.
 */
package com.fendelix.obsaza.search;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.view.SearchAutomaticFrameLayout;

import org.FendeLix.R;

class SearchButtonClickListener implements View.OnClickListener{
	final SoftSearchActivity activity;
	SearchButtonClickListener(SoftSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.insearch_edit://输入框点击时显示历史记录
			// Mode follows whether the box has text, so a later cancel either submits the query or
			// just leaves the history view.
			if(activity.searchEdit.getText().toString().length() != 0){
				activity.mode=2;
			} else {
				activity.mode=1;
			}
			// labels is indexed by mode, so it needs at least three entries.
			activity.cancelText.setText(activity.labels[activity.mode]);
			// The history view (2) is shown only when stored history exists.
			if(activity.historyHelper.loadHistory()){
				activity.showView(2);
			}
			break;
		case R.id.insearch_edit_eliminate://删除搜索框输入内容
			activity.searchEdit.setText("");
			break;
		case R.id.search_return_cancel://取消搜索
			if(activity.mode == 0){
				activity.inputMethodManager.hideSoftInputFromInputMethod(activity.searchEdit.getWindowToken(), 0);
				activity.finish();
			} else if(activity.mode == 1){
				activity.mode=0;
				activity.cancelText.setText(activity.labels[activity.mode]);
				activity.showView(0);
			} else {
				// In mode 2 an empty box does nothing. Otherwise the query is saved to history
				// before the result screen opens with it under the Key extra.
				activity.keyword=activity.searchEdit.getText().toString();
				if(activity.keyword.length()>0) {
					activity.historyHelper.saveKeyword(activity.keyword);
					intent = new Intent();
					intent.putExtra("Key",activity.keyword);
					intent.setClass(activity.getBaseContext(), SoftSearchResultActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
				}
			}
			// Runs after every cancel branch, including after finish.
			activity.hideKeyboard();
			break;
		case R.id.search_framelayout://子视图的点击监听事件
			((SearchAutomaticFrameLayout)activity.views[0]).rubKeywords();
			// A zz of -1 forces a fresh hot-word load and advances pageNumber. Otherwise the
			// cached searchResultList is reused, and a null list restarts loading from page 1.
			if(SoftSearchActivity.zz == -1) {
				activity.loadingDialog.show();
				activity.loadHotWords();
				activity.pageNumber++;
				AppLogger.logWarn("Cai", "\u4e3b\u9875\u5237\u65b0");
			} else {
				if(SoftSearchActivity.searchResultList == null) {
					activity.pageNumber = 1;
					AppLogger.logWarn("Cai", "\u4e3b\u9875\u6570\u636e\u6e05\u7a7a");
					activity.loadHotWords();
				} else {
					AppLogger.logWarn("Cai", "\u4e3b\u9875\u7f13\u5b58\u7684\u6570\u636e");
					SoftSearchActivity.feedKeywords((SearchAutomaticFrameLayout)activity.views[0], SoftSearchActivity.searchResultList);
					((SearchAutomaticFrameLayout)activity.views[0]).go2Show(1);
				}
			}
			break;
		// An explicit refresh always reloads hot words, showing the loading dialog first.
		case R.id.search_initialize_refresh:
			activity.loadingDialog.show();
			activity.loadHotWords();
			break;
		default :
			break;
		}
		
	}	
}
