package com.fendelix.obsaza.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

/**
 * 删除账单的返回结果：what 1，obj 为错误码
 */
class DeleteResultHandler extends Handler {

    final TelBillAct activity;

    DeleteResultHandler(TelBillAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        String error = (String) msg.obj;
        if (error.equals(String.valueOf(100000))) {
            ToastUtil.showShort(activity.getBaseContext(), "删除成功");
        } else {
            ResponseCodeHandler.getInstance(activity).handleCode(error, true);
        }
        activity.deleteIds = "";
        activity.editMode = false;
        activity.bottomLayout.setVisibility(View.GONE);
        activity.clearSelection();
        activity.refreshState();
    }
}
