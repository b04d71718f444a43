/*
 * Fragment for binding a phone: the user types a number, picks a gender, requests a code, types it
 * and accepts the terms. onCreateView inflates the layout, finds the views and sends every button
 * click to one shared BindingCellphoneClickListener, which reads and writes this fragment's
 * package-private fields directly. Gender changes go to a GenderCheckListener that is given this
 * fragment. Every network call goes through sendRequest, whose mode value tells
 * BindingCellphoneCallback which request it is answering. onCreateView must run before
 * startCountdown, because the views and the timer are created there.
 */
package com.fendelix.obsaza.binding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendelix.obsaza.interfac.ItemActionCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;

import java.util.HashMap;

import org.FendeLix.R;

/**
 *绑定页面 绑定手机
 *
 */
public class BindingCellphone extends Fragment{

    /**
     * Assigned in onAttach, so it is null until the fragment is attached; onCreateView needs it to
     * build the loading dialog.
     */
    Context context;
    /**
     * Null when the no-argument constructor is used; the sign-in link calls onIndexAction on it.
     */
    ItemActionCallback listener;
    private ViewGroup rootView;
    /**
     * 发送验证码按钮
     */
	TextView sendCodeButton;
    /**
     * 绑定手机按钮
     */
    private TextView submitButton;

    private TextView signInText;
    private TextView acceptanceText;
    private LinearLayout callQqLayout; //联系qq
    /**
     * 手机号码输入框
     */
    EditText phoneEdit;
    /**
     * 验证码输入框
     */
    EditText verificationCodeEdit;
    /**
     * 同意绑定条款
     */
    CheckBox agreementCheckBox;

    /**
     * Null or empty blocks both sending a code and submitting; no code in this file assigns it.
     */
    String sex;

    /**
     * Submit is refused while this is null; no code in this file assigns it.
     */
    String sentPhone;

    private CellphoneCountdownTimer countDownTimer;

    private RadioGroup genderGroup;
    LoadingDialog loadingDialog;

    /**
     * The framework rebuilds fragments through a public no-argument constructor; this one leaves
     * listener null.
     */
    public BindingCellphone(){}

    public BindingCellphone(ItemActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
        rootView = (ViewGroup) inflater.inflate(R.layout.binding_cellphone, null);

        submitButton = (TextView) rootView.findViewById(R.id.binding_cellphone_btn);
        signInText = (TextView) rootView.findViewById(R.id.binding_sign_in);
        acceptanceText = (TextView) rootView.findViewById(R.id.acceptance_clause);
        sendCodeButton = (TextView) rootView.findViewById(R.id.binding_sendout_code);
        phoneEdit = (EditText) rootView.findViewById(R.id.binding_cellphone_number);
        verificationCodeEdit = (EditText) rootView.findViewById(R.id.binding_verification_code);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.bind_radioGroup);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.binding_checkBox);
        callQqLayout = (LinearLayout) rootView.findViewById(R.id.callqq_layout);
        // The gender listener gets the whole fragment, so it can reach the fragment's fields.
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        acceptanceText.setText(Html.fromHtml("<u>接受绑定条款</u>"));

        submitButton.setOnClickListener(clickListener);
        signInText.setOnClickListener(clickListener);
        acceptanceText.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        callQqLayout.setOnClickListener(clickListener);

        TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // This only warns: the screen is still built and every button is still wired when no SIM
        // is present.
        if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()){
            ToastUtil.showShort(getActivity(),"请确认sim卡是否插入或者是否可用！");
        }

        // The timer exists only after this line, so startCountdown must not run before
        // onCreateView.
        countDownTimer = new CellphoneCountdownTimer(this, 90000, 1000);

        return rootView;
    }

    /**
     * A field initializer runs at construction, so this listener already exists when onCreateView
     * attaches it to five views.
     */
    View.OnClickListener clickListener = new BindingCellphoneClickListener(this);

    /**
     * 开始发送验证码
     */
    public void startCountdown() {
        // Locks the number that the code was sent to, then enables and focuses the code field
        // before the timer starts.
        phoneEdit.setEnabled(false);
        verificationCodeEdit.setEnabled(true);
        verificationCodeEdit.requestFocus();
        countDownTimer.start();
    }

    /**
     * The click listener passes 0 for the code request and 1 for the bind submit. Each call builds
     * a new ApiRequest.
     */
    final void sendRequest(HashMap<String, String> values, int mode) {
        String url = ApiUrls.getMemberUrl();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.postForm(url, values, new BindingCellphoneCallback(this, mode));
    }
}
