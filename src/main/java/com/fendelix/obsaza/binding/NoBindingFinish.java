/*
 * Final confirmation page of unbinding. It shows the phone, an explanation and a warning, and its
 * one button goes to a NoBindingFinishClickListener. unbind posts act phone_jie with the stored
 * sign, the phone and the verification id, and UnbindCallback handles the reply. setPhoneAndId
 * must be called before onCreateView, because the view copies phone into two text views; the
 * activity calls it right after constructing the fragment.
 */
package com.fendelix.obsaza.binding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.view.LoadingDialog;

import java.util.HashMap;

import org.FendeLix.R;

/**
 * 解除绑定页面 确认解绑
 *
 */
public class NoBindingFinish extends Fragment{

    Context context;
    private TextView explainText;
    private ViewGroup rootView;
    /**
     * 警告文本
     */
    private TextView warningText;
    LoadingDialog loadingDialog;
    private TextView phoneText;
    
    private TextView unbindButton;
    private String phone;
    /**
     * Sent under the yzid key, the same key the bind submit uses for its code.
     */
    private String verificationId;

    public NoBindingFinish() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Called by PhoneBindingActivity.onPairAction before the fragment is committed.
     */
    public void setPhoneAndId(String mPhone, String mVerificationId) {
        phone = mPhone;
        verificationId = mVerificationId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
        rootView = (ViewGroup) inflater.inflate(R.layout.nobinding_phone, null);
        
        explainText = (TextView) rootView.findViewById(R.id.binding_explain);
        warningText = (TextView) rootView.findViewById(R.id.phone_warning);
        unbindButton = (TextView) rootView.findViewById(R.id.satrtbinding_btn);
        phoneText = (TextView) rootView.findViewById(R.id.nobinding_phone_number);

        // The layout is shared with NoBindingStart, which hides this text; here it is shown.
        explainText.setVisibility(View.VISIBLE);
        phoneText.setText(phone);
        // String concatenation writes "null" after the label if phone was never set.
        unbindButton.setText("解除绑定" + phone);
        warningText.setText("请谨慎操作，危险！\n一旦解除绑定，积分全部清零！");
        unbindButton.setOnClickListener(new NoBindingFinishClickListener(this));

        return rootView;
    }

    /**
     * Uses the values stored by setPhoneAndId, not the text views.
     */
    final void unbind() {
        String url = ApiUrls.getMemberUrl();
        ApiRequest apiRequest = new ApiRequest();

        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("act", "phone_jie");
        formData.put("sign", AppPreferences.getInstance(context, 0).getSign());
        formData.put("phone", phone);
        formData.put("yzid", verificationId);
        apiRequest.postForm(url, formData, new UnbindCallback(this));
    }
}
