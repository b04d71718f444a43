/*
 * Handles the HTTP response to an exchange request made from ProductEvaluateActivity. Both
 * outcomes dismiss the activity's loadingDialog, so that field must be set before the request is
 * sent. On success, the body's "error" field is compared as a string with 100000. A match asks
 * AppManager to finish ShopCenterActivity, opens a new one with extra ShopCenter=0, posts
 * RefreshGoldBean(true) on the EventBus and finishes the activity. Any other code goes to
 * ResponseCodeHandler, and a network failure shows a disconnection toast.
 */
package com.fendelix.obsaza.commodity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换结果回调
 */
class ExchangeResultCallback implements ApiResponseListener {

    final ProductEvaluateActivity activity;

    ExchangeResultCallback(ProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        AppLogger.logInfo("Hua", arg0.result);
        // The dialog is dismissed before parsing, so a malformed body, which only prints a stack
        // trace, still closes it.
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(arg0.result);
            String code = object.getString("error");
            if (code.equals(String.valueOf(100000))) {
                // 直接跳转到商城页面
                AppManager.getInstance().finishActivity(ShopCenterActivity.class);
                Intent intent = new Intent();
                intent.setClass(activity, ShopCenterActivity.class);
                intent.putExtra("ShopCenter", 0);
                activity.startActivity(intent);
                // 更新金豆数量
                de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
                activity.finish();
            } else {
                ResponseCodeHandler.getInstance(activity.getBaseContext()).handleCode(code, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.showShort(activity.getBaseContext(), "网络已断开,请连接网络");
        activity.loadingDialog.dismiss();
    }
}
