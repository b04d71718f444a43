/*
 * Handles every click on the phone-binding screen by switching on the view id and using the owner
 * fragment's fields. Submit and send-code run the same first three checks: a non-empty number, at
 * least 11 characters and a chosen gender. Submit then also requires a code, the ticked agreement
 * and a non-null sentPhone, and posts act phone_bang with mode 1. Send-code posts act code_bang
 * with mode 0. The other ids open the terms page, move the flow to step 2 or start the
 * customer-contact activity.
 */
package com.fendelix.obsaza.binding;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fendelix.obsaza.personal.ContactCustomerActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.HashMap;

import org.FendeLix.R;

class BindingCellphoneClickListener implements View.OnClickListener {

    /**
     * The owner's views must already be bound, because onClick reads both EditTexts before it
     * knows which view was clicked.
     */
    final BindingCellphone owner;

    BindingCellphoneClickListener(BindingCellphone owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both texts are read on every click, including clicks on the links that never use them.
        String mCodeTxt = owner.verificationCodeEdit.getText().toString();
        String mPhoneTxt = owner.phoneEdit.getText().toString();

        switch (v.getId()) {

            case R.id.binding_cellphone_btn:
                // The checks stop at the first failure, so each click shows at most one toast. For
                // example, a 10-digit number with no gender shows only the number message. Only
                // lengths below 11 are rejected, so 12 characters pass.
                if (mPhoneTxt.equals("")) {
                    ToastUtil.showShortIf(owner.context, "手机号码不能为空", true);
                } else if (mPhoneTxt.length() < 11) {
                    ToastUtil.showShortIf(owner.context, "请输入正确的手机号码", true);
                } else if (owner.sex == null || owner.sex.equals("")) {
                    ToastUtil.showShortIf(owner.context, "请选择性别", true);
                }
                else if (mCodeTxt.equals("")) {
                    ToastUtil.showShortIf(owner.context, "请输入短信验证码", true);
                } else if (!owner.agreementCheckBox.isChecked()) {
                    ToastUtil.showShortIf(owner.context, "请先同意使用条款", true);
                } else if (owner.sentPhone == null) {
                    ToastUtil.showShortIf(owner.context, "请先发送验证码", true);
                } else {
                    HashMap<String, String> values = new HashMap<String, String>();
                    values.put("act", "phone_bang");
                    values.put("sign", AppPreferences.getInstance(owner.context, 0).getSign());
                    // The field is read again here; within one click it holds the same text as
                    // mPhoneTxt.
                    values.put("phone", owner.phoneEdit.getText().toString());
                    values.put("sex", owner.sex);
                    values.put("yzid", mCodeTxt);
                    // The loading dialog is shown only for the bind submit, not for the code
                    // request.
                    owner.loadingDialog.show();
                    owner.sendRequest(values, 1);
                }
                break;

            case R.id.binding_sendout_code: //发送验证码
                if (mPhoneTxt.equals("")) {
                    ToastUtil.showShortIf(owner.context, "手机号码不能为空", true);
                } else if (mPhoneTxt.length() < 11) {
                    ToastUtil.showShortIf(owner.context, "请输入正确的手机号码", true);
                } else if (owner.sex == null || owner.sex.equals("")) {
                    ToastUtil.showShortIf(owner.context, "请选择性别", true);
                } else {
                    // The label changes before the request is posted; this listener never restores
                    // it.
                    owner.sendCodeButton.setText("正在获取");
                    HashMap<String, String> values = new HashMap<String, String>();
                    values.put("act", "code_bang");
                    values.put("sign", AppPreferences.getInstance(owner.context, 0).getSign());
                    values.put("phone", owner.phoneEdit.getText().toString());
                    owner.sendRequest(values, 0);

                    InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard of the phone field's window, after the request has been
                    // sent.
                    imm.hideSoftInputFromWindow(owner.phoneEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            case R.id.acceptance_clause: //显示条款
            	intent = new Intent(owner.getActivity(), WebViewUtil.class);
        		intent.putExtra("Title", "星桥助理");
        		intent.putExtra("Url", ApiUrls.getBindingRuleUrl());
        		owner.startActivity(intent);
            	break;

            case R.id.binding_sign_in: //点击账号登录按钮
                // Index 2 selects the sign-in fragment in the activity's binding list.
                owner.listener.onIndexAction(2);
                break;

            case R.id.callqq_layout: //联系在线客服
                // Started from the owner's attached context rather than through getActivity().
                intent = new Intent();
                intent.setClass(owner.context, ContactCustomerActivity.class);
                owner.context.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
