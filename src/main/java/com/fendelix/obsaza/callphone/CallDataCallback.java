/*
 * Receives the server's answer to the controller's act=downurl request and passes the raw body to
 * CompletePhoneController.handleResponse, which parses it and decides whether to download or show
 * the banner.
 */
package com.fendelix.obsaza.callphone;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;

/**
 * 网络电话数据接口回调
 */
class CallDataCallback implements ApiResponseListener{
	final CompletePhoneController controller;
	
	CallDataCallback(CompletePhoneController controller){
		this.controller = controller;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		AppLogger.logInfo("wc", arg0.result);
		String data = arg0.result;
		AppLogger.logInfo("CompletePhone", "获取网络电话数据成功");
		// All JSON parsing and error handling happen in handleResponse.
		controller.handleResponse(data);
	}
	
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// A network failure hides the install banner, so nothing is offered until another request
		// succeeds.
		controller.frameLayout.setVisibility(View.GONE);
		AppLogger.logInfo("CompletePhone", "获取网络电话数据失敗");
	}
}
