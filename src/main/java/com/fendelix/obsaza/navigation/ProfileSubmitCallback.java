/*
 * Handles the server reply to a profile submission from PersonalMessageActivity. A reply whose
 * error field is "100000" posts a gold refresh over EventBus, sets the result and closes the
 * screen. Any other code goes to ResponseCodeHandler, and the loading dialog is dismissed so the
 * form can be edited again.
 */
package com.fendelix.obsaza.navigation;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileSubmitCallback implements ApiResponseListener {

    final PersonalMessageActivity activity;

    ProfileSubmitCallback(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Cai", responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("error");
            if (code.equals(String.valueOf(100000))) {
                EventBus.getDefault().post(new RefreshGoldBean(false));
                // Result code 0 equals Activity.RESULT_CANCELED, which is the value the caller's
                // onActivityResult receives.
                activity.setResult(0);
                ToastUtil.showShort(activity.getBaseContext(), "提交成功");
                activity.finish();
            } else {
                ResponseCodeHandler.getInstance(activity.getBaseContext()).handleCode(code, true);
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e1) {
            // A reply that is not JSON or has no error field only prints the trace, and
            // loadingDialog stays shown.
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtil.showShortIf(activity.getBaseContext(), "网络已断开,请连接网络", true);
        activity.loadingDialog.dismiss();
    }
}
