/*
 * Request callback for ApkFragment's paged list. A success hands the body to handleResponse, and a
 * JSON error there is only printed.
 */
package com.fendelix.obsaza.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;

import org.json.JSONException;

class ApkRequestCallBack extends RequestCallBack<String> {
	final ApkFragment fragment;

	ApkRequestCallBack(ApkFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			AppLogger.logWarn("Wei", "APk请求数据");
			fragment.handleResponse(responseInfo.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed first page shows the retry view. A failed later page steps page back by one but
		// never below 1, so 3 becomes 2.
		if (fragment.page == 1) {
			fragment.showRetryView();
		} else {
			fragment.page -= 1;
			if (fragment.page <= 0) {
				fragment.page = 1;
			}
		}
	}

}
