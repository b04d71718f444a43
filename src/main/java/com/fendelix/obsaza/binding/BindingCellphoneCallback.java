/*
 * Receives the HTTP reply to BindingCellphone's requests and updates that fragment. The
 * requestType given at construction decides what success means: type 0 starts the resend
 * countdown, and type 1 posts a RefreshGoldBean on the default EventBus and closes the hosting
 * activity. Any other error code goes to ResponseCodeHandler and relabels the send button for a
 * retry. The loading dialog is dismissed at the end of each branch shown here.
 */
package com.fendelix.obsaza.binding;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BindingCellphoneCallback implements ApiResponseListener {
    final BindingCellphone cellphone;
    private final int requestType;

    BindingCellphoneCallback(BindingCellphone cellphone, int i) {
        this.cellphone = cellphone;
        this.requestType = i;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Dev", responseInfo.result);
        // The raw body is stored in sentPhone before parsing, so the field is set even when the
        // body turns out to be an error reply or not JSON.
        this.cellphone.sentPhone = responseInfo.result;
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String error = json.getString("error");
            // Only an error field equal to the string "100000" takes the success branch. A body
            // with no error field makes getString throw, which lands in the catch below.
            if (error.equals(String.valueOf(100000))) {
                if (this.requestType == 0) {
                    this.cellphone.startCountdown();
                    ToastUtil.showShort(this.cellphone.context, "发送成功");
                    // Throws JSONException if items is absent or not an object; the catch then
                    // dismisses the loading dialog.
                    new JSONObject(json.getString("items"));
                } else if (this.requestType == 1) {
                    ToastUtil.showShort(this.cellphone.context, "绑定成功");
                    de.greenrobot.event.EventBus.getDefault().post(
                            new RefreshGoldBean(Boolean.valueOf(true)));
                    this.cellphone.getActivity().finish();
                }
            } else {
                ResponseCodeHandler.getInstance(this.cellphone.context).handleCode(error, true);
                // Resets the button label so the user can ask for a new code after a rejected
                // request.
                this.cellphone.sendCodeButton.setText("重新验证");
            }
            this.cellphone.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            this.cellphone.sendCodeButton.setText("重新验证");
            this.cellphone.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtil.showShort(this.cellphone.context, "网络已断开,请连接网络");
        this.cellphone.sendCodeButton.setText("重新验证");
        this.cellphone.loadingDialog.dismiss();
    }
}
