/*
 * Routes clicks on NoBindingCellphone's form by view id. The send-code view checks the phone, asks
 * the fragment for a code and hides the keyboard. The submit button checks the phone, the code,
 * the agreement checkbox and that a reply has arrived, then passes code and phone to the
 * fragment's listener. The clause view opens the binding rules page in WebViewUtil.
 */
package com.fendelix.obsaza.binding;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.WebViewUtil;

import org.FendeLix.R;

class NoBindingCellphoneClickListener implements View.OnClickListener {
    final NoBindingCellphone cellphone;

    NoBindingCellphoneClickListener(NoBindingCellphone cellphone) {
        this.cellphone = cellphone;
    }

    @Override
    public void onClick(View v) {
        String code = this.cellphone.codeEdit.getText().toString();
        String phone = this.cellphone.phoneEdit.getText().toString();
        InputMethodManager manager;
        switch (v.getId()) {
            case R.id.nobinding_sendout_code:
                if (phone.equals("")) {
                    ToastUtil.showShortIf(this.cellphone.context,
                            "手机号码不能为空", true);
                } else if (phone.length() < 11) {
                    // Length is the only format check, so anything of 11 or more characters is
                    // accepted.
                    ToastUtil.showShortIf(this.cellphone.context,
                            "请输入正确的手机号码", true);
                } else {
                    // The label changes before the request. NoBindingCellphoneCallback later
                    // resets it on an error or failure, and on success the countdown overwrites
                    // it.
                    this.cellphone.sendCodeText.setText("正在获取");
                    this.cellphone.requestUnbindCode();
                    // The keyboard is hidden only when the input method is active, using the
                    // clicked view's window token.
                    manager = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                }
                break;
            case R.id.nobinding_cellphone_btn:
                if (phone.equals("")) {
                    ToastUtil.showShortIf(this.cellphone.context,
                            "手机号码不能为空", true);
                } else if (phone.length() < 11) {
                    ToastUtil.showShortIf(this.cellphone.context,
                            "请输入正确的手机号码", true);
                } else if (code.equals("")) {
                    ToastUtil.showShortIf(this.cellphone.context, "请输入短信验证码", true);
                } else if (!this.cellphone.agreementCheckBox.isChecked()) {
                    ToastUtil.showShortIf(this.cellphone.context, "请先同意使用条款",
                            true);
                } else if (this.cellphone.phoneNumber == null) {
                    // phoneNumber stays null until NoBindingCellphoneCallback stores a reply, so
                    // this blocks submitting before a code request has been answered.
                    ToastUtil.showShortIf(this.cellphone.context, "请先发送验证码",
                            true);
                } else {
                    // Checks run in order and only the first failure is toasted. For example, an
                    // empty code with an unchecked box reports the code.
                    this.cellphone.listener.onPairAction(code, phone);
                }
                break;
            case R.id.acceptance_clause:
                Intent intent = new Intent(this.cellphone.getActivity(),
                        WebViewUtil.class);
                intent.putExtra("Title", "示例应用");
                intent.putExtra("Url",
                        ApiUrls.getBindingRuleUrl());
                this.cellphone.startActivity(intent);
                break;
        }
    }
}
