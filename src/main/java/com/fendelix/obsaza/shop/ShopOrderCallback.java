/*
 * Handles the reply to a cart order post for CartCodeActivity. On error 100000 it builds a
 * ChargePhoneBean of type 102 from the order id and the activity's allscore extra. It then closes
 * ShopCenterActivity, opens CodeActivity with that bean and finishes the cart screen. Error 100308
 * opens registration, other codes go to ResponseCodeHandler, and a network failure shows a
 * disconnection toast.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopOrderCallback implements ApiResponseListener{

	private final CartCodeActivity activity;
	
	ShopOrderCallback(CartCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			int error = obj.getInt("error");
			if (error == 100000) {
				// items holds JSON text that is parsed again as its own object to reach orderid.
				JSONObject object2 = new JSONObject(obj.getString("items"));
				String lastCode = object2.getString("orderid");
				// Appending "" turns a missing allscore extra into the text "null" instead of a
				// null value.
				ChargePhoneBean phoneBean = new ChargePhoneBean(102,lastCode,activity.getIntent().getStringExtra("allscore")+"");
				
				AppManager.getInstance().finishActivity(ShopCenterActivity.class);
				
				Intent intent2 = new Intent();
				intent2.setClass(activity.getBaseContext(), CodeActivity.class);
				intent2.putExtra("Code", phoneBean);
				activity.startActivity(intent2);
				activity.finish();
			}else if (error == 100308) {
				RegistrationChecker.openRegisterPage(activity);
			}else {
				ResponseCodeHandler.getInstance(activity.getBaseContext()).handleCode(error+"", true);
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
