/*
 * xUtils request callback for ProductDetailsFragment that hands the raw reply body to
 * parseResponse and then logs it; start, progress and failure events have empty bodies, so a
 * failed request leaves the fragment untouched.
 */
package com.fendelix.obsaza.shop;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;

class DetailsCallback extends RequestCallBack<String> {
	final ProductDetailsFragment fragment;

	DetailsCallback(ProductDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> objectResponseInfo) {
		fragment.parseResponse(objectResponseInfo.result);
		AppLogger.logInfo("Alex", objectResponseInfo.result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

}
