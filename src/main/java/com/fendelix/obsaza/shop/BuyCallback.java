/*
 * Handles the server reply to a purchase request from ProductBuyActivity. When the reply's error
 * field equals 100000, its items value is parsed as a second JSON object. A ChargePhoneBean is
 * built from 101, the orderid and activity.totalPrice as a string, and is passed to CodeActivity
 * under the Code extra before the buy screen finishes. Code 100308 opens registration, and every
 * other code goes to ResponseCodeHandler.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BuyCallback implements ApiResponseListener {
	final ProductBuyActivity activity;

	BuyCallback(ProductBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppLogger.logDebug(responseInfo.result);
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(responseInfo.result);
			// getString throws JSONException when the key is missing, so a reply without error or
			// items is only printed by the catch below.
			String error = jsonObject.getString("error");

			if (error.equals(String.valueOf(100000))) {
				JSONObject data = new JSONObject(
						jsonObject.getString("items"));
				Intent intent = new Intent();
				intent.putExtra(
						"Code",
						new ChargePhoneBean(101, data.getString("orderid"),
								String.valueOf(activity.totalPrice)));
				intent.setClass(activity.getBaseContext(), CodeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (error.equals(String.valueOf(100308))) {
				RegistrationChecker.openRegisterPage(activity);
			} else {
				ResponseCodeHandler.getInstance(activity.getBaseContext())
						.handleCode(error, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
	}
}
