/*
 * Handles the HTTP reply for both order deletion and refund cancellation. A JSON reply whose
 * "error" field is "100000" counts as success. In that case it shows a toast and reports the row
 * position and the cancelRefund flag through the adapter's SwitchCallback. Any other code goes to
 * ResponseCodeHandler.
 */
package com.fendelix.obsaza.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderCallBack extends RequestCallBack<String> {
    final PayOrderAdapter adapter;
    private final boolean cancelRefund;
    private final int position;

    DeleteOrderCallBack(PayOrderAdapter adapter, boolean cancelRefund, int position) {
        this.adapter = adapter;
        this.cancelRefund = cancelRefund;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logError("删除已付款的订单结果", responseInfo.result);
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            //成功
            if (object.getString("error").equals(String.valueOf(100000))) {//回调接口
                // With no listener, a successful reply shows neither the toast nor the callback.
                if (adapter.listener != null) {
                    if (cancelRefund) {
                        ToastUtil.showShort(adapter.context, "取消退款成功");
                        adapter.listener.onSwitchChanged(position, true);
                    } else {
                        adapter.listener.onSwitchChanged(position, false);
                        ToastUtil.showShort(adapter.context, "删除订单成功");
                    }
                }
            } else {
                ResponseCodeHandler.getInstance(adapter.context).handleCode(object.getString("error"), true);
            }
        } catch (JSONException e) {
            // A body that is not JSON, or that lacks "error", is only printed to the log, and the
            // user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Every HTTP failure shows the same network-disconnected toast, whatever the cause.
        ToastUtil.showShort(adapter.context, "网络已断开,请连接网络");
    }
}
