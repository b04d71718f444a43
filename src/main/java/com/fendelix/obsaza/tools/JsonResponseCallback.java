/*
 * Receives the string body of an ApiRequester call, parses it as a JSON object and routes it to
 * the ResponseListener by its integer "error" field.
 */
package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 接口监听
 */
class JsonResponseCallback extends RequestCallBack<String> {

    private final ResponseListener listener;
    final ApiRequester owner;

    JsonResponseCallback(ApiRequester owner, ResponseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // With no listener the response is dropped without being parsed.
        if( listener!=null ){
            try {
                JSONObject jobject = new JSONObject(arg0.result);
                // 100000 passes the "items" string to onSuccess, 100004 calls onEmpty, and any
                // other code passes "items" to onErrorCode; for example
                // {"error":100010,"items":"x"} calls onErrorCode("x").
                switch ( jobject.getInt("error") ) {
                    //数据存在，且值正确
                    case 100000:
                        String result = jobject.getString("items");
                        listener.onSuccess(result);
                        break;

                    //100004:获取不到数据
                    case 100004:listener.onEmpty();break;
                    default: String err = jobject.getString("items");listener.onErrorCode(err);break;

                }
            } catch (JSONException e) {
                // A body that is not JSON, one missing "error" or "items", or a JSONException from
                // onSuccess ends here, and the listener gets no callback.
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Transport failures reach onFailure without their code or message.
        if (listener!=null) {
            listener.onFailure();
        }
    }
}
