/*
 * Receives the product list response for ProductListFragment. On success it hands the body to
 * parseProducts; on failure it shows a toast and closes the fragment's loading dialog.
 */
package com.fendelix.obsaza.other.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;

/**
 * Handles the response of the product list request of
 * {@code ProductListFragment}.
 */
class ProductListLoadCallback extends RequestCallBack<String> {

	final ProductListFragment fragment;

	ProductListLoadCallback(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The response can arrive after the fragment has left its activity; without this check
		// getActivity would be null and the UI calls below would fail.
		if (!fragment.isAdded() || fragment.getActivity() == null) {
			return;
		}
		try {
			fragment.parseProducts(responseInfo.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (!fragment.isAdded() || fragment.getActivity() == null) {
			return;
		}
		ToastUtil.showMessage(fragment.getActivity(), "网络已断开,请连接网络");
		fragment.loadingDialog.dismiss();// dismiss loading dialog
	}

}
