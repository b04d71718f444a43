/*
 * Handles the server reply to a cart delete request sent by CartDeleteConfirm. On error code
 * 100000 it calls the adapter's SwitchCallback with a null flag, unlike the Boolean that
 * CartCheckListener sends. Any other code goes to ResponseCodeHandler, and a network failure shows
 * a toast.
 */
package com.fendelix.obsaza.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CartDeleteCallback extends RequestCallBack<String>{
	final CartDeleteConfirm confirm;
	private final int position;

	CartDeleteCallback(CartDeleteConfirm confirm, int position){
		this.confirm = confirm;
		this.position = position;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppLogger.logError("删除购物车里的订单结果", responseInfo.result);
		JSONObject object;
		AppLogger.logDebug(responseInfo.result);
		try {
			object = new JSONObject(responseInfo.result);
			// The error field is compared as the string "100000"; a body that is not JSON, or has
			// no error field, raises JSONException, which is only printed.
			if(object.getString("error").equals(String.valueOf(100000))){
				// The callback is checked for null here before it is used.
				if(confirm.adapter.callback != null){
					confirm.adapter.callback.onSwitchChanged(position, null);
				}
			}else{
				ResponseCodeHandler.getInstance(confirm.adapter.context).handleCode(object.getString("error"), true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShort(confirm.adapter.context, "网络已断开,请连接网络");
	}
	
}
