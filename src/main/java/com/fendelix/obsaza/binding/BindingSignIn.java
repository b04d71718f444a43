/*
 * Fragment for signing in with an existing account during binding. It binds the account and
 * password fields, a forget-password link and a visibility toggle, and sends all three clicks to
 * one SignInClickListener that is given this fragment. login builds the form from a fixed act
 * value, style 1, the stored sign and the given credentials, posts it to the member URL and leaves
 * the reply to SignInCallback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelix.obsaza.interfac.ItemActionCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;

import java.util.HashMap;

import org.FendeLix.R;

/**
 *绑定页面 登录
 * 
 */
public class BindingSignIn extends Fragment{

    Context context;
    /**
     * Null when the no-argument constructor is used.
     */
    ItemActionCallback listener;
    private ViewGroup rootView;
    /**
     * 忘记密码按钮
     */
    private TextView forgetPasswordText;
    /**
     * 登录按钮
     */
    private TextView signInButton;


    /**
     * 账号输入框
     */
    EditText accountEdit;
    /**
     * 密码输入框
     */
    EditText passwordEdit;

    /**
     * 明文与暗文转换按钮
     */
    ImageView passwordToggle;
    /**
     * 密码可见与否的状态
     */
    int displayMode = 0;

    /**
     * The framework rebuilds fragments through a public no-argument constructor; this one leaves
     * listener null.
     */
    public BindingSignIn(){}

    public BindingSignIn(ItemActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.binding_signin, null);

        forgetPasswordText = (TextView) rootView.findViewById(R.id.binding_forget_password);
        signInButton = (TextView) rootView.findViewById(R.id.binding_signin_btn);
        accountEdit = (EditText) rootView.findViewById(R.id.land_account_number);
        passwordEdit = (EditText) rootView.findViewById(R.id.land_password);
        passwordToggle = (ImageView) rootView.findViewById(R.id.password_display);
        
        passwordToggle.setOnClickListener(clickListener);
        forgetPasswordText.setOnClickListener(clickListener);
        signInButton.setOnClickListener(clickListener);

        return rootView;
    }

    /**
     * Built at construction, so it exists before onCreateView wires it to the three views.
     */
    View.OnClickListener clickListener = new SignInClickListener(this);

    /**
     * Account and password are posted exactly as passed; any validation is left to the caller.
     */
    final void login(String account, String password) {
        String url = ApiUrls.getMemberUrl();
        ApiRequest apiRequest = new ApiRequest();

        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("act", "yipay_userlogin");
        formData.put("style", "1");
        // The sign is read from preferences on every call, so the stored value at call time is the
        // one sent.
        formData.put("sign", AppPreferences.getInstance(context, 0).getSign());
        formData.put("user", account);
        formData.put("password", password);
        apiRequest.postForm(url, formData, new SignInCallback(this));
    }
}
