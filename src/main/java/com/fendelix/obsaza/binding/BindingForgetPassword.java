/*
 * Fragment for the forgotten-password step. It binds the phone, code, new-password and
 * confirm-password fields, and sends clicks on the submit and send-code views to one
 * ForgetPasswordClickListener that is given this fragment. Requests go through sendRequest, which
 * posts to the member URL with a ForgetPasswordCallback carrying a mode value. startCountdown
 * needs onCreateView to have run first, because the timer is built there. Two static helpers check
 * account text with regular expressions.
 */
package com.fendelix.obsaza.binding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.FendeLix.R;

public class BindingForgetPassword extends Fragment{

    Context context;

    private ViewGroup rootView;
    /**
     * 手机号码输入框
     */
    EditText phoneEdit;
    /**
     * 验证码输入框
     */
    EditText codeEdit;
    /**
     * 新密码输入框
     */
    EditText newPasswordEdit;
    /**
     * 确认密码输入框
     */
    EditText confirmPasswordEdit;
    /**
     * 发送验证码按钮
     */
	TextView sendCodeButton;

    private View submitButton;
    ForgetPasswordCountdownTimer countDownTimer;
    /**
     * No code in this file assigns this field.
     */
    String phone;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.binding_forget_password, null);

        submitButton = rootView.findViewById(R.id.binding_forget_btn);
        sendCodeButton = (TextView) rootView.findViewById(R.id.forget_sendout_code);
        phoneEdit = (EditText) rootView.findViewById(R.id.forget_phone_number);
        codeEdit = (EditText) rootView.findViewById(R.id.forget_verification_code);
        newPasswordEdit= (EditText) rootView.findViewById(R.id.forget_new_password);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.forget_confirm_password);

        submitButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);

        // Created with the views, so startCountdown is only usable after onCreateView.
        countDownTimer = new ForgetPasswordCountdownTimer(this, 90000, 1000);

        return rootView;
    }

    View.OnClickListener clickListener = new ForgetPasswordClickListener(this);

    /**
     * 开始发送验证码
     */
    public void startCountdown() {
        // Freezes the number and moves input to the code field before the timer starts.
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(true);
        codeEdit.requestFocus();
        countDownTimer.start();
    }

    final void sendRequest(HashMap<String, String> values, int mode) {
        String url = ApiUrls.getMemberUrl();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.postForm(url, values, new ForgetPasswordCallback(this, mode));
    }

    /**
     * 是否只由中文、字母、数字、-、_ 和空白组成
     */
    public static boolean isValidAccount(String account) {
        // Every part of the pattern may match nothing, so replaceAll deletes each run of allowed
        // characters and leaves only disallowed ones. For "ab-1", "ab-" and then "1" are removed,
        // leaving "" and giving true. For "a!", the "!" remains and gives false. An empty account
        // gives true.
        String reg = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
        String result = account.replaceAll(reg, "");
        return result.length() == 0;
    }

    /**
     * 是否包含中文
     */
    public static boolean containsChinese(String target) {
        // find stops at the first character in the range anywhere in the text; an empty string
        // gives false.
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = pat.matcher(target);
        return mat.find();
    }

}
