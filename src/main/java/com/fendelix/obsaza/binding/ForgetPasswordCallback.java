/*
 * Handles server replies for BindingForgetPassword's reset flow, and the requestType chosen at
 * construction decides what success means. Type 0 starts the resend countdown with a toast. Type 1
 * shows a password-changed toast and closes the hosting activity. Any other error code goes to
 * ResponseCodeHandler and relabels the send button for a retry.
 */
package com.fendelix.obsaza.binding;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCallback implements ApiResponseListener {
    final BindingForgetPassword password;
    private final int requestType;

    ForgetPasswordCallback(BindingForgetPassword password, int i) {
        this.password = password;
        this.requestType = i;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Dev", responseInfo.result);
        // The raw body is kept in phone. ForgetPasswordClickListener treats a null phone as no
        // code having been requested, so any reply, even an error, lifts that check.
        this.password.phone = responseInfo.result;
        try {
            String error = new JSONObject(responseInfo.result)
                    .getString("error");
            if (error.equals(String.valueOf(100000))) {
                if (this.requestType == 0) {
                    this.password.startCountdown();
                    ToastUtil
                            .showShortIf(this.password.context, "发送成功", true);
                } else if (this.requestType == 1) {
                    // The context is cast to Activity in order to finish it, so this branch
                    // requires the fragment's context to be an Activity.
                    ToastUtil.showShortIf(this.password.context, "密码修改成功",
                            true);
                    ((Activity) this.password.context).finish();
                }
            } else {
                ResponseCodeHandler.getInstance(this.password.context)
                        .handleCode(error, true);
                this.password.sendCodeButton.setText("重新验证");
            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks an error field only prints the stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtil.showShort(this.password.context, "网络已断开,请连接网络");
        this.password.sendCodeButton.setText("重新验证");
    }
}
