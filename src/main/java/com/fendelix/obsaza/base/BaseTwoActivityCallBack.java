/*
 * Request callback that passes the response body, together with the isFirstPage flag fixed at
 * construction, to BaseTwoActivity.onDataReceived.
 */
package com.fendelix.obsaza.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.ToastUtil;

class BaseTwoActivityCallBack extends RequestCallBack<String> {
	final BaseTwoActivity activity;
	private final Boolean isFirstPage;

	BaseTwoActivityCallBack(BaseTwoActivity activity, Boolean isFirstPage) {
		super();
		this.activity = activity;
		this.isFirstPage = isFirstPage;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.onDataReceived(responseInfo.result, isFirstPage);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed first page shows the retry view. A failed later page lowers page by one, toasts
		// that the network is down and hides the list footer. A null flag throws when it is
		// unboxed here.
		if (isFirstPage) {
			activity.showRetryView();
		} else {
			activity.page -= 1;
			ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
			activity.listView.hideFooterView();
		}
	}

	
}
