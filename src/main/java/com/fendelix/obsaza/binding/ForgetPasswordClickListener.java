/*
 * Validates the forgotten-password form and sends one of two requests through
 * BindingForgetPassword.sendRequest, chosen by the id of the clicked view. The send-code button
 * needs only a phone number and sends act code_yipay with type 0. The submit button checks the
 * phone, the code, a prior reply and both passwords in a fixed order, toasting only the first
 * failing message. When all checks pass it sends act yipay_editpass with type 1.
 */
package com.fendelix.obsaza.binding;

import android.view.View;

import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;

import org.FendeLix.R;

class ForgetPasswordClickListener implements View.OnClickListener {
    final BindingForgetPassword password;

    ForgetPasswordClickListener(BindingForgetPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        // All four fields are read up front for both buttons, although the send-code branch uses
        // only the phone.
        String code = password.codeEdit.getText().toString();
        String phone = password.phoneEdit.getText().toString();
        String newPassword = password.newPasswordEdit.getText().toString();
        String confirmNewPassword = password.confirmPasswordEdit.getText().toString();

        HashMap<String, String> map;
        switch (v.getId()) {
            case R.id.forget_sendout_code:
                if (phone.equals("")) {
                    ToastUtil.showShortIf(this.password.context, "手机号码不能为空", true);
                } else if (phone.length() < 11) {
                    // Length is the only format check, so any input of 11 or more characters
                    // passes, including 13 characters or non-digits.
                    ToastUtil.showShortIf(this.password.context, "请输入正确的手机号码", true);
                } else {
                    this.password.sendCodeButton.setText("正在获取");
                    map = new HashMap();
                    map.put("act", "code_yipay");
                    map.put("sign", AppPreferences.getInstance(
                            this.password.context, 0).getSign());
                    // Reads phoneEdit again instead of using the phone captured above. Both values
                    // come from the same field at click time.
                    map.put("phone", this.password.phoneEdit.getText().toString());
                    this.password.sendRequest(map, 0);
                }
                break;
            case R.id.binding_forget_btn:
                if (phone.equals("")) {
                    ToastUtil.showShortIf(this.password.context, "手机号码不能为空", true);
                } else if (phone.length() < 11) {
                    ToastUtil.showShortIf(this.password.context, "请输入正确的手机号码", true);
                } else if (code.equals("")) {
                    ToastUtil.showShortIf(this.password.context, "请输入短信验证码", true);
                } else if (this.password.phone == null) {
                    // phone stays null until ForgetPasswordCallback stores a server reply, so
                    // submitting before any code request has been answered is refused.
                    ToastUtil.showShortIf(this.password.context, "请先发送验证码", true);
                } else if (newPassword.equals("")) {
                    ToastUtil.showShortIf(this.password.context, "密码不能为空", true);
                } else if (confirmNewPassword.equals("")) {
                    ToastUtil.showShortIf(this.password.context, "确认密码不能为空", true);
                } else if (newPassword.length() < 6
                        || confirmNewPassword.length() < 6) {
                    // Reached when either password is shorter than 6 characters. This runs before
                    // the equality test, so "abc12" and "abc123" fail here on length, not on
                    // mismatch.
                    ToastUtil.showShortIf(this.password.context, "密码长度不能小于6位", true);
                } else if (!newPassword.equals(confirmNewPassword)) {
                    ToastUtil.showShortIf(this.password.context, "两次输入的密码不相同,请重新输入密码",
                            true);
                } else if (BindingForgetPassword.isValidAccount(newPassword)
                        && BindingForgetPassword.isValidAccount(confirmNewPassword)) {
                    // Reached only when isValidAccount accepts both passwords. The request then
                    // carries only newPassword, which by this point equals the confirmation.
                    if (!BindingForgetPassword.containsChinese(newPassword)
                            && !BindingForgetPassword.containsChinese(confirmNewPassword)) {
                        map = new HashMap();
                        map.put("act", "yipay_editpass");
                        map.put("sign", AppPreferences.getInstance(
                                this.password.context, 0).getSign());
                        map.put("phone", phone);
                        map.put("yzid", code);
                        map.put("password", newPassword);
                        this.password.sendRequest(map, 1);
                    } else {
                        ToastUtil
                                .showShortIf(this.password.context, "密码中含有中文", true);
                    }
                } else {
                    // isValidAccount rejected at least one of the two passwords.
                    ToastUtil.showShortIf(this.password.context, "密码中含有非法字符",
                            true);
                }
        }
    }
}
