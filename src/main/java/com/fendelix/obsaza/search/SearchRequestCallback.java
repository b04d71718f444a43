/*
 * Receives the hot-word request result. Success parses the response as fresh data, marks that a
 * cache exists and returns to view 0. Failure dismisses the loading dialog, falls back to locally
 * stored data and shows a toast.
 */
package com.fendelix.obsaza.search;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class SearchRequestCallback extends RequestCallBack<String> {
	final SoftSearchActivity activity;
	
	SearchRequestCallback(SoftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The true flag separates this response from the suggestion path, which passes false.
		activity.handleSearchResponse(responseInfo.result, true);
		AppLogger.logInfo("Cai", responseInfo.result);
		activity.hasCache = true;
		activity.showView(0);
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingDialog.dismiss();
		activity.loadLocalHistory();
		ToastUtil.showShort(activity.getBaseContext(), "\u7f51\u7edc\u5df2\u65ad\u5f00,\u8bf7\u8fde\u63a5\u7f51\u7edc");
	}
	
}
