/*
 * Response listener for the receive-all-gold request. It does not parse the body; it dismisses the
 * dialog and forwards the raw body to the activity's handler as a message with what = 2000, where
 * GoldReceiveHandler checks the error code and updates the list.
 */
package com.fendelix.obsaza.personal;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

class GoldOneKeyCallback implements ApiResponseListener {
    final GoldReceiveAct activity;

    GoldOneKeyCallback(GoldReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Tobi", "点击了一键领取金币：----------" + responseInfo.result);
        AppLogger.logInfo("Tobi", responseInfo.result);
        activity.loadingDialog.dismiss();
        // Message.obtain takes a message from the pool, and obj carries the JSON string that the
        // handler casts back to String.
        Message message = Message.obtain();
        message.what = 2000;
        message.obj = responseInfo.result;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
        ToastUtil.showShortIf(activity.context, "网络错误", true);
    }
}
