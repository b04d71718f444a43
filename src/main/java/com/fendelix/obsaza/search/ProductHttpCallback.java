/*
 * Carries the outcome of a product search request back into ProductSearchActivity by writing its
 * package-visible fields directly. On success it closes the loading dialog, passes the raw
 * response text to handleResponse and marks the screen as showing keyword results. On failure it
 * closes the dialog if it is showing, toasts a lost-network notice and rolls pageNumber back.
 */
package com.fendelix.obsaza.search;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

class ProductHttpCallback implements ApiResponseListener {
    final ProductSearchActivity activity;

    ProductHttpCallback(ProductSearchActivity act) {
        activity = act;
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
    public void onFailure(HttpException error, String msg) {
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        ToastUtil.showShort(activity.getBaseContext(),
                "网络已断开,请连接网络");
        // Only a failed first page replaces the result area with the broken-network image; a
        // failed later page keeps the rows already listed.
        if (activity.pageNumber == 1) {
            activity.noResultImage.setImageResource(R.drawable.upload_broken_network);
            activity.searchFrame.setVisibility(View.GONE);
            activity.filterLayout.setVisibility(View.GONE);
            activity.noResultImage.setVisibility(View.VISIBLE);
            // 当前不是关键字搜索
            activity.keywordSearch = false;
        }
        // Steps the page back by one with a floor of 1: page 3 becomes 2, and page 1 drops to 0
        // and is reset to 1.
        activity.pageNumber = activity.pageNumber - 1;
        if (activity.pageNumber <= 0) {
            activity.pageNumber = 1;
        }
    }
}
