/*
 * Handles the server reply to a cancel or delete order request. The chain outer.outer.outer goes
 * from this callback through the confirm listener and the click listener to the WaitPayAdapter,
 * whose context and listener it uses.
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

// 取消或删除订单 网络请求
class CancelPayRequestCallback extends RequestCallBack<String> {
    final CancelPayConfirmListener outer;
    CancelPayRequestCallback(CancelPayConfirmListener outer){
        this.outer = outer;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logDebug(responseInfo.result);
        JSONObject object = null;
        try {
            object = new JSONObject(responseInfo.result);
            // Only an error field equal to "100000" counts as success. Any other code goes to
            // ResponseCodeHandler, and a body that is not JSON or has no error key is only
            // printed.
            if(object.getString("error").equals(String.valueOf(100000))){
                ToastUtil.showShort(outer.outer.outer.context,new StringBuilder(String.valueOf(outer.outer.actionName)).append("成功").toString());
                if (outer.outer.outer.listener!=null) {
                    // The flag tells the listener which action finished, together with the row
                    // position: true for a deleted order, false for a cancelled one.
                    if (outer.outer.actionName.equals("删除订单")) {
                        outer.outer.outer.listener.onSwitchChanged(outer.outer.position,true);
                    } else {
                        outer.outer.outer.listener.onSwitchChanged(outer.outer.position,false);
                    }
                }
            }else{
                ResponseCodeHandler.getInstance(outer.outer.outer.context).handleCode(object.getString("error"), true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onFailure(HttpException error, String msg) {
        // Every transport failure shows the same network-disconnected toast.
        ToastUtil.showShort(outer.outer.outer.context,"网络已断开,请连接网络");
    }
}
