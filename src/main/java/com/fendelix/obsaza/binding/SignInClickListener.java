/*
 * Handles three controls of the sign-in form. It toggles password visibility, moves to another
 * step through onIndexAction(3), and passes the trimmed account and password to
 * BindingSignIn.login when neither is empty.
 */
package com.fendelix.obsaza.binding;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;

import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

class SignInClickListener implements View.OnClickListener {
    final BindingSignIn signIn;

    SignInClickListener(BindingSignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onClick(View v) {
        String account;
        String password;
        switch (v.getId()) {
            case R.id.password_display:
                // displayMode 0 means the password is hidden and 1 means it is shown. Each click
                // flips the mode together with the icon and the input type.
                if (this.signIn.displayMode == 0) {
                    this.signIn.passwordToggle.setImageResource(R.drawable.binding_password_display);
                    this.signIn.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = this.signIn.passwordEdit.getText();
                    // The cursor is moved to the end of the text after each input-type change, so
                    // it stays after the last character.
                    Selection.setSelection(etable, etable.length());
                    this.signIn.displayMode = 1;
                } else if (this.signIn.displayMode == 1) {
                    this.signIn.passwordToggle.setImageResource(R.drawable.binding_password_hide);
                    this.signIn.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = this.signIn.passwordEdit.getText();
                    Selection.setSelection(etable, etable.length());
                    this.signIn.displayMode = 0;
                }
                break;
            case R.id.binding_forget_password:
                this.signIn.listener.onIndexAction(3);
                break;
            case R.id.binding_signin_btn:
                account = this.signIn.accountEdit.getText().toString().trim();
                // Both values are trimmed, so a password made only of spaces counts as empty and
                // surrounding spaces are never sent.
                password = this.signIn.passwordEdit.getText().toString().trim();
                if (account.equals("") || password.equals("")) {
                    ToastUtil.showMessage(this.signIn.context, "帐号或密码为空!");
                    return;
                } else {
                    this.signIn.login(account, password);
                }
        }
    }

}
