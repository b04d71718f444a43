/*
 * Handles the xUtils reply to a product search request for ProductSearchActivity in the same way
 * as ProductHttpCallback, but as a RequestCallBack subclass. On success it closes the loading
 * dialog, sends the raw text to handleResponse and sets keywordSearch. On failure it closes the
 * dialog if it is showing, toasts a lost-network notice, swaps in the broken-network image on page
 * 1 and rolls pageNumber back.
 */
package com.fendelix.obsaza.search;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

class ProductRequestCallback extends RequestCallBack<String> {
    final ProductSearchActivity activity;

    ProductRequestCallback(ProductSearchActivity act) {
        activity = act;
    }

    /**
     * Progress and start events are ignored; only the final outcome changes the activity's state.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        AppLogger.logInfo("Cai", info.result);
        activity.loadingDialog.dismiss();
        // 处理应答
        activity.handleResponse(info.result);
        // 当前是关键字搜索
        activity.keywordSearch = true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        ToastUtil.showShort(activity.getBaseContext(),
                "网络已断开,请连接网络");
        // A failed later page leaves the listed results in place; only page 1 hides the result
        // frame and filter bar.
        if (activity.pageNumber == 1) {
            activity.noResultImage.setImageResource(R.drawable.upload_broken_network);
            activity.searchFrame.setVisibility(View.GONE);
            activity.filterLayout.setVisibility(View.GONE);
            activity.noResultImage.setVisibility(View.VISIBLE);
            // 当前不是关键字搜索
            activity.keywordSearch = false;
        }
        // Undoes one page step with a floor of 1: page 2 becomes 1, and page 1 becomes 0 and is
        // reset to 1.
        activity.pageNumber = activity.pageNumber - 1;
        if (activity.pageNumber <= 0) {
            activity.pageNumber = 1;
        }
    }
}
