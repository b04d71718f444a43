/*
 * Handles server replies to CallPhoneActivity's requests, with requestType choosing the parse
 * path. For -1, the charge request, an error value of "100708" adds a coin-deduction message built
 * from the items string. Any other type reads the granted minutes. On "100000" it replaces any
 * running timer with a new CallCountdownTimer of minute × 60 000 ms, then reports the error code
 * and warns when five or fewer minutes remain. A network failure reports the code "222222".
 */
package com.fendelix.obsaza.callphone;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CallRequestCallback implements ApiResponseListener {

	private final int requestType;
	final CallPhoneActivity activity;

	CallRequestCallback(CallPhoneActivity outerActivity, int paramType) {
		this.activity = outerActivity;
		this.requestType = paramType;
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppLogger.logInfo("Cai", responseInfo.result);
		switch (requestType) {
		// 扣费
		case -1:
			try {
				JSONObject object = new JSONObject(responseInfo.result);
				String error = object.getString("error");
				if (error.equals("100708")) {
					String items = object.getString("items");
					activity.appendBillingMessage(items, 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 分钟
		default:
			String errorCode = null;
			String minute = null;
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(responseInfo.result);
				errorCode = jsonObj.getString("error");
				// 成功处理
				if (errorCode.equals("100000")) {
					JSONArray items = jsonObj.getJSONArray("items");
					JSONObject itemObj = items.getJSONObject(0);
					//如果定时器还存在要先取消
					if (activity.callTimer != null) {
						// Cancelling the old timer first means only one countdown can end the
						// call.
						activity.callTimer.cancel();
					}
					minute = itemObj.getString("minute");
					// e.g. "3" minutes gives 3 × 60 × 1000 = 180000 ms, ticking once per second.
					int arrminute = Integer.valueOf(minute);
					// 进行通话时间倒计时
					activity.callTimer = new CallCountdownTimer(activity,arrminute * 60 * 1000, 1000);
					activity.callTimer.start();
				}

				// Runs for every error code, success included, so the code's message is shown
				// unless the code is "0".
				activity.appendBillingMessage(errorCode, 0);
				// minute is set only on the success path, so the low-minute warning can only
				// follow a success.
				if (!TextUtils.isEmpty(minute)) {
					if (Integer.valueOf(minute) <= 5) {
						activity.appendBillingMessage(minute, 1);
					} 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.appendBillingMessage("222222", 0);
	}
}
