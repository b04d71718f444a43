/*
 * Turns feedback message codes into user feedback. Codes -1, 10000, 10009 and 10010 show the
 * string carried in msg.obj as a toast, and 10001 hands the server's last error code to
 * ResponseCodeHandler.
 */
package com.fendelix.obsaza.menu;

import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

class FeedbackHandler extends Handler {
    final MenuFeedbackAct activity;

    FeedbackHandler(MenuFeedbackAct activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case -1:
        case 10000:
        case 10009:
        case 10010:
            String errorMessage = (String) msg.obj;
            ToastUtil.showShortIf(activity.getBaseContext(), errorMessage, true);
            break;

        case 10001:
            // activity.feedbackText is filled by FeedbackResponseCallback just before it sends
            // 10001, so it holds the code that triggered this message.
            ResponseCodeHandler.getInstance(activity).handleCode(activity.feedbackText, true);

            break;
        default:
            break;
        }

    }
}
