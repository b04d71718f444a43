/*
 * Handles the unbind reply for NoBindingFinish. The success code posts a RefreshGoldBean on the
 * default EventBus, closes the hosting activity and toasts, while other codes go to
 * ResponseCodeHandler. The loading dialog shown by NoBindingFinishClickListener is dismissed after
 * either result and on a network failure.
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

class UnbindCallback implements ApiResponseListener {
    final NoBindingFinish finish;

    UnbindCallback(NoBindingFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Dev", responseInfo.result);
        try {
            String error = new JSONObject(responseInfo.result)
                    .getString("error");
            if (error.equals(String.valueOf(100000))) {
                // The refresh event is posted before the activity finishes, so subscribers hear of
                // the unbind while this screen closes.
                de.greenrobot.event.EventBus.getDefault().post(
                        new RefreshGoldBean(
                                Boolean.valueOf(true)));
                this.finish.getActivity().finish();
                ToastUtil.showShortIf(this.finish.context,
                        "解绑成功", true);
            } else {
                ResponseCodeHandler.getInstance(this.finish.context)
                        .handleCode(error, true);
            }
            // Runs after both branches, including after finish() has been called on success; a
            // body that fails to parse skips it.
            this.finish.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtil.showShort(this.finish.context, "网络已断开,请连接网络");
        this.finish.loadingDialog.dismiss();
    }
}
