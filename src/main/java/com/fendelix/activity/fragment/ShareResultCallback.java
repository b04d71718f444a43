/*
 * Receives the store page request's outcome and updates the store fragment's paging state. Data
 * goes to onDataLoaded. Failures and empty replies are handled one way for the first page and
 * another way for later pages.
 */
package com.fendelix.activity.fragment;

import android.view.View;

import com.fendelix.obsaza.tools.ResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

/**
 * 请求是否成功回调监听
 * 
 */
class ShareResultCallback implements ResponseListener {
	final StoreFragment fragment;

	ShareResultCallback(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		// 解析数据加载
		fragment.onDataLoaded(result);
	}

	@Override
	public void onFailure() {
		// A page-1 failure shows retry. Later pages undo the increment from onLoadMore, never going
		// below 1.
		if(fragment.page==1)
		fragment.showRetryView();
		else{
			--fragment.page;
			if(fragment.page<=0)
			fragment.page = 1;
		}
	}

	@Override
	public void onErrorCode(String errorCode) {
	}

	/**
	 * On page 1 an empty reply hides the whole list. On later pages the footer is hidden, a toast
	 * says all data has loaded, and setCloseLoadingMore(false) is called.
	 */
	@Override
	public void onEmpty() {
		if (fragment.page == 1) {
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.listView.hideFooterView();
			ToastUtil.showShort(fragment.context, "数据已全部加载完");
			fragment.listView.setCloseLoadingMore(false);
		}
	}
}
