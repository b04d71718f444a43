/*
 * Runs on a background thread that DeleteConfirmCallback starts. It sends a signed GET carrying
 * the comma-separated ids in activity.deleteIds, reads the error field of the reply, and posts it
 * to handler2 with what = 1. The handler then handles the result on the main thread.
 */
package com.fendelix.obsaza.charge;

import android.os.Message;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.RequestSigner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除话费账单的相关操作类
 */
class DeleteBillsRunnable implements Runnable {

    final TelBillAct activity;

    DeleteBillsRunnable(TelBillAct act) {
        activity = act;
    }

    @Override
    public void run() {
        String str;
        try {
            // deleteIds must already be filled in by TelBillActionListener before this thread
            // starts.
            String url = RequestSigner.signUrl(ApiUrls.getDeleteChargeUrl(activity.getBaseContext(), activity.deleteIds));
            str = HttpUtil.httpGet(url);
            JSONObject jsonObject = new JSONObject(str);
            String error = jsonObject.getString("error");
            Message msg = Message.obtain();
            msg.obj = error;
            msg.what = 1;
            // The Handler moves the result off the worker thread, so this thread never touches
            // views.
            activity.handler2.sendMessage(msg);
        } catch (JSONException e) {
            // When the reply is not valid JSON, nothing is posted, so the handler never receives a
            // result for this delete.
            e.printStackTrace();
        }
    }
}
