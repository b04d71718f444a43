/*
 * Carries xUtils HTTP results back to the caller of ApiRequest. ApiRequest.send creates one per
 * request, and xUtils reports the outcome through onFailure or onSuccess, which hand their
 * arguments on unchanged.
 */
package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Forwards xUtils results to a ApiResponseListener. With a null listener, both callbacks do nothing.
 */
class ApiCallback extends RequestCallBack<String> {
    final ApiRequest owner;
    private final ApiResponseListener listener;

    ApiCallback(ApiRequest owner, ApiResponseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (listener != null) {
            listener.onFailure(error, msg);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (listener != null) {
            // The whole ResponseInfo is handed on, so the listener reads the body from its result
            // field itself.
            listener.onSuccess(responseInfo);
        }
    }

}
