/*
 * Handles the reply to a request made on behalf of an AdClickHandler. On success it parses the
 * body as JSON, reads its "error" field and compares it with "100000". A body that is not JSON, or
 * that lacks that field, ends in the JSONException branch, which only prints the stack trace.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponseCallback extends RequestCallBack<String> {

    AdClickHandler owner;

    ApiResponseCallback(AdClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            JSONObject jb = new JSONObject(result);
            String typeError = jb.getString("error");
            if (typeError.equals(String.valueOf(100000))) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
