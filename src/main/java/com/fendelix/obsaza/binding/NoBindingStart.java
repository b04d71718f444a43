/*
 * Opening page of unbinding. It reuses the nobinding_phone layout, hides the explanation text, and
 * shows the constructor's phone with a warning about the points being cleared. It gives the button
 * a NoBindingStartClickListener holding this fragment.
 */
package com.fendelix.obsaza.binding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelix.obsaza.interfac.ItemActionCallback;

import org.FendeLix.R;

/**
 *解除绑定页面 解绑首页
 *
 */
public class NoBindingStart extends Fragment{

    private TextView explainText;
    private ViewGroup rootView;
    /**
     * 警告文本
     */
    private TextView warningText;
    ItemActionCallback listener;
    /**
     * Null after the empty constructor, which leaves the number text blank.
     */
    private String phone;
    private TextView phoneText;
    private TextView unbindButton;

    public NoBindingStart() {}

    public NoBindingStart(ItemActionCallback listener, String mPhone) {
        this.listener = listener;
        phone = mPhone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.nobinding_phone, null);

        explainText = (TextView) rootView.findViewById(R.id.binding_explain);
        warningText = (TextView) rootView.findViewById(R.id.phone_warning);
        unbindButton = (TextView) rootView.findViewById(R.id.satrtbinding_btn);
        phoneText = (TextView) rootView.findViewById(R.id.nobinding_phone_number);

        // GONE makes the text take no space at all; NoBindingFinish sets the same view to visible.
        explainText.setVisibility(View.GONE);
        warningText.setText("请谨慎操作，危险！\n如果现在解除该手机号码后，该手机号码对应的所有积分都会被清零");
        unbindButton.setText("解除绑定");
        phoneText.setText(phone);
        // The click listener gets this fragment, which gives it access to listener for moving the
        // flow on.
        unbindButton.setOnClickListener(new NoBindingStartClickListener(this));

        return rootView;
    }
}
