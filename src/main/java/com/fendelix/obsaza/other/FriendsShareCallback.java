/*
 * Receives the reply to a share-code activation request: a success passes the body to
 * FriendsShare.handleActivateResponse, a failure shows a network toast, and both paths close the
 * loading dialog.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

class FriendsShareCallback implements ApiResponseListener {
	
	final FriendsShare share;
	
	FriendsShareCallback(FriendsShare share)
	{
		this.share = share;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		AppLogger.logInfo("ShareLog", response.result);
		share.handleActivateResponse(response.result);
		// Dismissed after handling, so the loading dialog stays up while the response is
		// processed.
		share.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShort(share.getBaseContext(), "网络已断开,请连接网络");
		share.loadingDialog.dismiss();
	}

}
