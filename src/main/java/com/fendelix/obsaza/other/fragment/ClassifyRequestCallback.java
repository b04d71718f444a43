/*
 * xUtils callback for ClassifyFragment's category request. On success it logs the raw body and
 * hands it to handleResponse. On failure it shows a short toast asking for a network connection.
 */
package com.fendelix.obsaza.other.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class ClassifyRequestCallback extends RequestCallBack<String> {
	final ClassifyFragment fragment;

	ClassifyRequestCallback(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		AppLogger.logWarn("Can", result);
		// handleResponse parses the body and updates hotScroll and gridView, so initView must
		// already have run.
		fragment.handleResponse(result);
	}

	@Override
	public void onFailure(HttpException e, String s) {
		ToastUtil.showShortIf(fragment.context3, "请连接网络", true);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}
}
