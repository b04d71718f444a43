/*
 * Handles the server reply for NoBindingCellphone's code request. On the success code it starts
 * the countdown, toasts, then reads items.isover; when isover is false it shows dialog 151 with a
 * button callback that does nothing. Other error codes go to ResponseCodeHandler and reset the
 * send label, and a network failure toasts and resets the label too.
 */
package com.fendelix.obsaza.binding;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NoBindingCellphoneCallback implements ApiResponseListener {
    final NoBindingCellphone cellphone;

    NoBindingCellphoneCallback(NoBindingCellphone cellphone) {
        this.cellphone = cellphone;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Dev", responseInfo.result);
        // Any reply body sets phoneNumber, which NoBindingCellphoneClickListener requires to be
        // non-null before the pairing action.
        this.cellphone.phoneNumber = responseInfo.result;
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String error = json.getString("error");
            if (error.equals(String.valueOf(100000))) {
                this.cellphone.startCountdown();
                ToastUtil
                        .showShortIf(this.cellphone.context,
                                "获取验证码成功", true);
                JSONObject object = new JSONObject(json
                        .getString("items"));
                // getBoolean throws JSONException when isover is missing or not boolean-like. By
                // then the countdown and toast have already run, and the catch only logs.
                Boolean complete = object.getBoolean("isover");
                AppLogger.logDebug("" + complete);
                // Only a false value shows the dialog; true is just logged.
                if (!complete) {
                    DialogHelper.showDialog(this.cellphone.context, 151,
                            null, new NoOpDialogClickListener(this));
                }
            } else {
                ResponseCodeHandler.getInstance(this.cellphone.context)
                        .handleCode(error, true);
                this.cellphone.sendCodeText.setText("重新验证");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtil.showShort(this.cellphone.context, "网络已断开,请连接网络");
        this.cellphone.sendCodeText.setText("重新验证");
    }
}
