/*
 * Receives the result of a coupon request for MallCouponsActivity. On success it logs the raw body
 * and passes it to handleCouponResponse together with the refresh flag fixed at construction. On
 * failure it only shows a short toast saying the network is disconnected.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

class CouponResponseCallback implements ApiResponseListener {
    final MallCouponsActivity activity;

    private final boolean isRefresh;

    CouponResponseCallback(final MallCouponsActivity activity, final boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(final ResponseInfo<String> data) {
        AppLogger.logInfo("Alex", data.result);
        this.activity.handleCouponResponse(data.result, this.isRefresh);
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        ToastUtil.showShort(this.activity.getBaseContext(), "网络已断开,请连接网络");
    }
}
