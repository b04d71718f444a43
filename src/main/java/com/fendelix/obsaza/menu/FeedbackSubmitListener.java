/*
 * Collects the feedback form when the submit button is clicked. It checks for a repeated click, a
 * network connection and non-empty text. It then builds a sys_feedback request with the email, the
 * text and the stored sign, and passes it to activity.submitFeedback, whose reply reaches
 * FeedbackResponseCallback.
 */
package com.fendelix.obsaza.menu;

import android.view.View;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;

class FeedbackSubmitListener implements View.OnClickListener {

    final MenuFeedbackAct activity;

    FeedbackSubmitListener(MenuFeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 反馈程序建议
        activity.pendingEmail = activity.emailInput.getText().toString();
        // The pending fields are written before the repeat-click check, so even a rejected click
        // refreshes them.
        activity.pendingText = activity.contentInput.getText().toString();
        // Single quotes become double quotes before sending, so it's is sent as it"s.
        activity.pendingText = activity.pendingText.replace("'", "\"");

        /**
         * 防止按钮重复提交问题
         */
        if (DeviceUtils.isRepeatClick(2000L)) {
            return;
        }
        if (!HttpUtil.isNetworkConnected(activity.getApplicationContext())) {
            ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
        } else if (activity.pendingText == null || activity.pendingText.equals("")) {
            // Only an exactly empty string is rejected; text made of spaces alone passes and is
            // sent.
            ToastUtil.showShortIf(activity.getApplicationContext(), "请写上您的宝贵意见再提交。", true);
        } else {
            String submitFeedbackUrl = ApiUrls.getSystemUrl();
            HashMap<String, String> keyValues = new HashMap<String, String>();
            keyValues.put("act", "sys_feedback");
            // The email may be empty, because only the text is required by the checks above.
            keyValues.put("email", activity.pendingEmail);
            keyValues.put("text", activity.pendingText);
            keyValues.put("sign", AppPreferences.getInstance(activity.getApplicationContext(), 0).getSign());
            activity.submitFeedback(submitFeedbackUrl, keyValues);
        }

    }

}
