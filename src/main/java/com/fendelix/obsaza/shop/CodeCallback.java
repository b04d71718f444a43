/*
 * Network callback shared by CodeActivity's requests; the flag fixed at construction sends a
 * successful reply body to handlePaymentResult when true and to handleCodeResult when false.
 */
package com.fendelix.obsaza.shop;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

class CodeCallback implements ApiResponseListener {
	final CodeActivity activity;
	private final Boolean flag;

	CodeCallback(CodeActivity activity, Boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (flag) {
			activity.handlePaymentResult(responseInfo.result);
		} else {
			activity.handleCodeResult(responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
		// On failure a toast reports the network as down and progressDialog is dismissed,
		// whichever of the two requests failed.
		activity.progressDialog.dismiss();
	}
}
