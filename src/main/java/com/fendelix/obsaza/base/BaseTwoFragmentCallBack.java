/*
 * Request callback that passes the body and the isFirstPage flag given at construction to
 * BaseTwoFragment.onDataReceived.
 */
package com.fendelix.obsaza.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.ToastUtil;

class BaseTwoFragmentCallBack extends RequestCallBack<String> {

	final BaseTwoFragment fragment;
	private final Boolean isFirstPage;

	BaseTwoFragmentCallBack(BaseTwoFragment fragment, Boolean isFirstPage) {
		super();
		this.fragment = fragment;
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
		fragment.onDataReceived(responseInfo.result, isFirstPage);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed first page shows the retry view. A later page drops page by one with no lower
		// bound, toasts through the fragment's context and hides the list footer. A null flag
		// throws when unboxed.
		if (isFirstPage) {
			fragment.showRetryView();
		} else {
			fragment.page = fragment.page - 1;
			ToastUtil.showShort(fragment.context, "网络已断开,请连接网络");
			fragment.listView.hideFooterView();
		}
	}

}
