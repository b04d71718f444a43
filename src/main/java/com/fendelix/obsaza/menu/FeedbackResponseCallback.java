/*
 * Handles the HTTP reply to a feedback submission. The JSON "error" field is stored in
 * activity.feedbackText. Success code 100000 shows a thank-you toast and closes the screen, and
 * codes 100009 and 100100 take no action here. Any other code is passed to FeedbackHandler as
 * message 10001, and a transport failure only shows a network-error toast.
 */
package com.fendelix.obsaza.menu;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseCallback implements ApiResponseListener {
    final MenuFeedbackAct activity;

    FeedbackResponseCallback(MenuFeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObj = new JSONObject(responseInfo.result);

            // Kept on the activity rather than in a local because FeedbackHandler reads it back
            // when it processes 10001.
            activity.feedbackText = jsonObj.getString("error");
            if (activity.feedbackText.equals(String.valueOf(100000))) {
                ToastUtil.showShortIf(activity.getApplication(), "相信有您的回馈，我们会做的更好！", true);
                activity.finish();
            } else if (activity.feedbackText.equals(String.valueOf(100009))
                    || activity.feedbackText.equals(String.valueOf(100100))) {
            } else {
                activity.feedbackHandler.sendEmptyMessage(10001);

            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks an "error" field is only logged, so the user sees
            // nothing and the screen stays open.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortIf(activity.getApplication(), "网络错误", true);

    }

}
