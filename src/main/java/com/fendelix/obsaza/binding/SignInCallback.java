/*
 * Handles the login reply for BindingSignIn. On the success code it closes the hosting activity,
 * shows a message and posts a RefreshGoldBean on the default EventBus. Other error codes go to
 * ResponseCodeHandler, and a network failure shows a message.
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

class SignInCallback implements ApiResponseListener {
    final BindingSignIn signIn;

    SignInCallback(BindingSignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Dev", responseInfo.result);
        try {
            // A body without an error field throws JSONException and is only logged, so the user
            // sees no message.
            String error = new JSONObject(responseInfo.result)
                    .getString("error");
            if (error.equals(String.valueOf(100000))) {
                // The toast after finish() uses signIn.context, which was captured earlier, rather
                // than the closing activity.
                this.signIn.getActivity().finish();
                ToastUtil.showMessage(this.signIn.context, "登陆成功!");
                de.greenrobot.event.EventBus.getDefault().post(
                        new RefreshGoldBean(
                                Boolean.valueOf(true)));
            } else {
                ResponseCodeHandler.getInstance(this.signIn.context).handleCode(error, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtil.showMessage(this.signIn.context, "请求网络失败");
    }
}
