/*
 * Receives the outcome of an ApiRequest post: onSuccess with the response, or onFailure with error
 * and message.
 */
package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public interface ApiResponseListener {

	void onSuccess(ResponseInfo<String> responseInfo);

	void onFailure(HttpException error, String msg);
}
