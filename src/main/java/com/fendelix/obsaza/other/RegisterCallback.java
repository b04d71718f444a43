/*
 * Handles the response to a registration request made by DoodleRegisterPopup. It closes the
 * loading dialog and passes the outcome to the popup's resultHandler as a Message whose what code
 * depends on the JSON error field; a network failure only shows a toast.
 */
package com.fendelix.obsaza.other;

import android.os.Bundle;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ApiResponseListener {
	final DoodleRegisterPopup owner;

	RegisterCallback(DoodleRegisterPopup dd) {
		owner = dd;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		Message m = new Message();
		AppLogger.logInfo("Can", "我打印的是什么——:" + result.result);
		owner.loadingDialog.dismiss();
		JSONObject rr;
		try {
			rr = new JSONObject(result.result);

			// getString throws JSONException when a key is missing, which lands in the catch below
			// and sends what 1111.
			String error = rr.getString("error");
			if (error.equals(String.valueOf(100000))) {
				String items = rr.getString("items");
				// items holds a JSON string that is parsed as its own object.
				JSONObject itemsObj = new JSONObject(items);
				String score = itemsObj.getString("score");
				String Register = itemsObj.getString("register");
				AppLogger.logInfo("Can", "我打印的是什么——:" + score);

				Bundle data = new Bundle();
				// The score value travels under the Bundle key "url".
				data.putString("url", score);
				data.putString("Register", Register);
				m.setData(data);
				m.what = 34;
				owner.resultHandler.sendMessage(m);
			} else if (error.equals(String.valueOf(100005))) {
				m.obj = error;
				m.what = 32;

				owner.resultHandler.sendMessage(m);
			} else {
				m.obj = error;
				m.what = 35;
				owner.resultHandler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();

			m.what = 1111;
			m.obj = "亲，服务器暂时异常，我们正在处理中！";
			owner.resultHandler.sendMessage(m);
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// No Message is sent on failure, so resultHandler gets nothing in this case.
		owner.loadingDialog.dismiss();
		ToastUtil.showShortIf(owner.context, "网络已断开,请连接网络", true);
	}
}
