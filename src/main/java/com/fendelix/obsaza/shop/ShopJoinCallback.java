/*
 * Hands the body of a successful snap-up join reply to handleOrderResult on the CartCodeActivity
 * held by the ShopJoinClickListener that sent the request.
 */
package com.fendelix.obsaza.shop;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.ApiResponseListener;

class ShopJoinCallback implements ApiResponseListener{
	private final ShopJoinClickListener clickListener;

	ShopJoinCallback(ShopJoinClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		clickListener.activity.handleOrderResult(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
