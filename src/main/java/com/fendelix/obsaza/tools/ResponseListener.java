/*
 * Callbacks through which JsonResponseCallback reports success, transport failure, empty data or a
 * server error.
 */
package com.fendelix.obsaza.tools;

import org.json.JSONException;

/**
 * 类描述：监听
 *
 */
public interface ResponseListener {
	void onSuccess(String  result) throws JSONException;
	void onFailure();
	void onEmpty();
	void onErrorCode(String errMsg);
}
