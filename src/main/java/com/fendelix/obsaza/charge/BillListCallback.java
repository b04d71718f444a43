/*
 * Receives the signed POST reply that lists the user's phone-bill records and passes the text to
 * TelBillAct.handleBillResponse. A network failure shows a short toast instead.
 */
package com.fendelix.obsaza.charge;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

/**
 * 话费的详单请求回调
 */
class BillListCallback extends RequestCallBack<String> {

    final TelBillAct activity;

    BillListCallback(TelBillAct act) {
        activity = act;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        AppLogger.logWarn("Can", info.result);
        String result = info.result;
        activity.handleBillResponse(result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // On failure the activity never calls showContent, so the bill list is not displayed.
        ToastUtil.showShortIf(activity.getBaseContext(), "网络已断开,请连接网络", true);
    }
}
