/*
 * Handles suggestion requests. A successful response is logged and passed to the activity with the
 * false flag, while a failure is only logged and the current view stays as it is.
 */
package com.fendelix.obsaza.search;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;

class SearchResultCallback implements ApiResponseListener {
	final SoftSearchActivity activity;
	
	SearchResultCallback(SoftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppLogger.logInfo("Cai", responseInfo.result);
		activity.handleSearchResponse(responseInfo.result, false);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppLogger.logWarn("Cai", "\u8bf7\u6c42\u7f51\u7edc\u5931\u8d25");
	}
	
}
