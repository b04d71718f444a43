/*
 * Applies the result of RecommendTask's HTTP request. A response is parsed by the task and the
 * content layout is shown; a failure shows the no-network layout. Both paths dismiss the loading
 * dialog.
 */
package com.fendelix.obsaza.navigation;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class RecommendRequestCallback extends RequestCallBack<String> {
    final RecommendTask task;

    RecommendRequestCallback(RecommendTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        AppLogger.logInfo("Cai", result.result);
        task.parseResult(result.result);
        task.topLayout.setVisibility(View.VISIBLE);
        task.noNetLayout.setVisibility(View.GONE);
        task.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(task, "网络已断开,请连接网络");
        // topLayout's visibility is not changed here, so it keeps whatever an earlier success set.
        task.noNetLayout.setVisibility(View.VISIBLE);
        task.loadingDialog.dismiss();
    }
}
