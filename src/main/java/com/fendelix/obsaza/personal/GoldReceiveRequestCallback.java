/*
 * xUtils callback for loading the gold-receive list. Both outcomes dismiss the loading dialog if
 * one exists. Success passes the raw body to the activity's handleGoldResponse, and failure shows
 * a connect-to-network toast.
 */
package com.fendelix.obsaza.personal;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class GoldReceiveRequestCallback extends RequestCallBack<String> {
    final GoldReceiveAct activity;

    GoldReceiveRequestCallback(GoldReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Tobi", responseInfo.result);

        // The dialog reference may be null here, so it is checked before dismissal.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.handleGoldResponse(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showShortIf(activity.context, "请连接网络", true);
    }
}
