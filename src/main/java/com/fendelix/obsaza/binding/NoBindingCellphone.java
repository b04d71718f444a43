/*
 * First input page of the unbind flow. It shows the phone passed to the constructor in an editable
 * field, with a code field beside it. Clicks on submit, send-code and the terms link go to one
 * NoBindingCellphoneClickListener holding this fragment. requestUnbindCode posts act code_jie with
 * the stored sign and the field's current number. startCountdown then locks the number and enables
 * the code field, and it needs onCreateView to have built the timer first.
 */
package com.fendelix.obsaza.binding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelix.obsaza.interfac.ItemActionCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;

import java.util.HashMap;

import org.FendeLix.R;

/**
 * 解除绑定页面 发送验证码
 *
 */
public class NoBindingCellphone extends Fragment {

    Context context;
    private TextView submitButton;
    /**
     * 发送验证码按钮
     */
    TextView sendCodeText;
    /**
     * 手机号码输入框
     */
    EditText phoneEdit;
    /**
     * 验证码输入框
     */
    EditText codeEdit;
    private TextView agreementText;
    CheckBox agreementCheckBox;

    ItemActionCallback listener;

    /**
     * Copied into phoneEdit in onCreateView. It is null after the empty constructor, and TextView
     * shows null as empty text.
     */
    private String initialPhone;

    private ViewGroup rootView;
    private NoBindingCountdownTimer countDownTimer;

    /**
     * 该手机号码
     */
    String phoneNumber;

    public NoBindingCellphone() {}

    public NoBindingCellphone(ItemActionCallback listener, String mPhone) {
        this.listener = listener;
        this.initialPhone = mPhone;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.nobinding_cellphone, null);

        submitButton = (TextView) rootView.findViewById(R.id.nobinding_cellphone_btn);
        agreementText = (TextView) rootView.findViewById(R.id.acceptance_clause);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.nobinding_checkBox);
        sendCodeText = (TextView) rootView.findViewById(R.id.nobinding_sendout_code);
        phoneEdit = (EditText) rootView.findViewById(R.id.nobinding_cellphone_number);
        codeEdit = (EditText) rootView.findViewById(R.id.nobinding_verification_code);

        // Pre-filled before any listener is attached; the field stays editable until
        // startCountdown disables it.
        phoneEdit.setText(initialPhone);
        submitButton.setOnClickListener(clickListener);
        sendCodeText.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        // Html.fromHtml turns the u tag into an underline, so the terms text looks like a link.
        agreementText.setText(Html.fromHtml("<u>接受绑定条款</u>"));

        countDownTimer = new NoBindingCountdownTimer(this, 90000, 1000);

        return rootView;
    }

    View.OnClickListener clickListener = new NoBindingCellphoneClickListener(this);

    /**开始记录发送验证码后的时间
     */
    public void startCountdown() {
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(true);
        codeEdit.requestFocus();
        // The timer is built in onCreateView, so this throws if that has not run.
        countDownTimer.start();
    }

    /**
     * The number is read from the field at call time, so an edited number is sent instead of
     * initialPhone. Unlike the bind screen, no loading dialog is shown here.
     */
    final void requestUnbindCode() {
        String url = ApiUrls.getMemberUrl();
        ApiRequest apiRequest = new ApiRequest();

        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("act", "code_jie");
        formData.put("sign", AppPreferences.getInstance(context, 0).getSign());
        formData.put("phone", phoneEdit.getText().toString());
        apiRequest.postForm(url, formData, new NoBindingCellphoneCallback(this));
    }
}
