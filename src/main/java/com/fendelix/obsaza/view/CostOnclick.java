/*
 * Acts as a JavaScript bridge for a web page: the page reads the stored phone number through
 * getPhoneNumber and submits comma-separated recharge data through showToast. showToast moves to
 * the UI thread and checks the first field. When that check passes it keeps the split fields,
 * shows a blocking progress dialog and posts a profile request. dealResult then compares the
 * requested cost with the user's gold and bound phone, and either opens CodeActivity with a
 * ChargePhoneBean or shows a message. mMessage and pd are set before the request starts because
 * the callback reads both.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.bean.PersonCenterEntity;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//回调类
public class CostOnclick {

    /**
     * Must be an Activity, since showToast casts it to post work to the UI thread.
     */
    private Context mContext;
    /**
     * Fields of the last accepted submission: index 0 is validated as a phone number, index 2 is
     * parsed as the gold cost, and indices 1 and 3 pass unchanged into the bean.
     */
    private String[] mMessage;
    private String message;
    /**
     * Created just before the request, then dismissed in the failure callback and at the start of
     * dealResult.
     */
    ProgressDialog pd;

    public CostOnclick(Context context) {
        this.mContext = context;// 获取Activity传过来的上下文。
    }

    // 获取手机号码
    @JavascriptInterface
    public String getPhoneNumber() {
        String phone = AppPreferences.getInstance(mContext, 0).getPhone();
        return phone;
    }

    // 网页在脚本线程调用，提示和对话框放到界面线程
    @JavascriptInterface
    public void showToast(final String mess) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("话费充值数据", mess);
                // An empty payload only shows a retry message and sends no request.
                if (mess.length() == 0) {
                    ToastUtil.showShort(mContext, "获取数据失败，请重新提交");
                } else {
                    // Only the first field is checked here; dealResult later reads indices 1 to 3.
                    mMessage = mess.split(",");// 逗号分隔的充值数据，第一项为手机号码
                    if (!isPhoneNumberValid(mMessage[0])) {
                        ToastUtil.showShort(mContext, "请输入正确的手机号码");
                    } else {
                        message = mess;
                        // Indeterminate and not cancelable, so the user waits until one of the
                        // request callbacks dismisses it.
                        pd = ProgressDialog.show(mContext, null, "正在获取数据 ，请稍候！", true, false);
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Posts act=personinfo with the stored sign to the member centre URL and hands the raw body to
     * dealResult.
     */
    private void initData() {
        String url = ApiUrls.getMemberCenterUrl();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "personinfo");
        params.put("sign", AppPreferences.getInstance(mContext, 0).getSign());
        new ApiRequest().postForm(url, params, new ApiResponseListener() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                dealResult(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // A network failure only closes the dialog and shows no message.
                pd.dismiss();
            }
        });
    }

    public void dealResult(String result) {
        // Dismissed before parsing, so a JSON error further down still leaves no dialog open.
        pd.dismiss();
        LogUtils.e("个人全部信息" + result);
        try {
            PersonCenterEntity mEntity;
            JSONObject jsonObject = new JSONObject(result);
            String error = jsonObject.getString("error");
            String items = jsonObject.getString("items");
            // Only error code 100000 counts as success; any other code goes to
            // ResponseCodeHandler.
            if (error.equals(String.valueOf(100000))) {
                JSONObject jsonItem = new JSONObject(items);
                String userinfo = jsonItem.getString("userinfo");
                mEntity = GsonUtil.fromJson(userinfo,
                        PersonCenterEntity.class);
                if (mEntity != null) {
                    String gold = mEntity.getGold();
                    String mobile = mEntity.getPhone();
                    // For example, cost 50 with gold "80" and a non-empty phone opens the charge
                    // screen, while gold "30" gives the not-enough-gold message.
                    int cost = Integer.valueOf(mMessage[2]);
                    if (cost <= Integer.valueOf(mEntity.getGold())
                            && mEntity.getPhone().length() > 0) {
                        // The bean carries the fixed code 103 plus the four submitted fields in
                        // order.
                        ChargePhoneBean bean = new ChargePhoneBean(
                                103, mMessage[0],
                                mMessage[1], mMessage[2], mMessage[3]);
                        Intent intent = new Intent();
                        intent.setClass(mContext, CodeActivity.class);
                        intent.putExtra("Code", bean);
                        mContext.startActivity(intent);
                    } else if (cost > Integer.valueOf(gold)
                            || mobile.length() == 0) {// 金币不够或未绑定手机号码

                        // Both conditions are tested again here so the message can name the exact
                        // cause.
                        if (cost > Integer.valueOf(gold)
                                && mobile.length() == 0) {
                            ToastUtil.showShortIf(mContext, "金币不够和手机号码没有绑定", true);
                        } else if (cost > Integer.valueOf(gold)) {
                            ToastUtil.showShortIf(mContext, "金币不够，去下载其他的应用吧，赚取积分",
                                    true);
                        } else {
                            // Reached when gold is enough but no phone is bound; it only acts if
                            // the device is not registered.
                            if (!RegistrationChecker.isDeviceRegistered(mContext)) {
                                RegistrationChecker.openRegisterPage(mContext);
                            }
                        }
                    }
                }
            } else {
                ResponseCodeHandler.getInstance(mContext).handleCode(error,
                        true);
            }
        } catch (JSONException e) {
            // Parse errors are only printed, with no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * 验证电话号码
     *
     * @param phonenumber 电话号码
     * @return 是否正确的电话号码格式
     */
    public static boolean isPhoneNumberValid(String phonenumber) {
        boolean isValid = false;
        // 以13、14、15、17、18开头的11位手机号码，或带区号（可带分机号）的固定电话
        String regex = "((^(13|15|18|17|14)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|"
                + "(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|"
                + "(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
        CharSequence inputStr = phonenumber;
        // matches() must cover the whole input, so "010-12345678-12" passes through the
        // area-code-with-extension form.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
