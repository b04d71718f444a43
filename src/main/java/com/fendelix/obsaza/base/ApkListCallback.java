/*
 * Handles the APK list request for ApkFragment. On success it logs the raw body and passes it to
 * handleResponse, and a JSON parse error is only printed. On failure it logs and shows the
 * fragment's retry view.
 */
package com.fendelix.obsaza.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;

import org.json.JSONException;

class ApkListCallback implements ApiResponseListener {
	final ApkFragment fragment;

	ApkListCallback(ApkFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		AppLogger.logInfo("Wei", arg0.result);
		try {
			fragment.handleResponse(arg0.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		AppLogger.logWarn("Wei", "APk加载网络数据失败");
		fragment.showRetryView();
	}

}
