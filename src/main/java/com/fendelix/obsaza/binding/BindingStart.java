/*
 * Entry page of the binding flow. It inflates its layout and gives its single start button a
 * StartClickListener holding this fragment, which gives that listener access to the listener
 * field.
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
 *绑定页面 请选择绑定方式引导页
 *
 */
public class BindingStart extends Fragment{
    /**
     * Null when the framework rebuilds the fragment through the empty constructor.
     */
    ItemActionCallback listener;
    private ViewGroup rootView;
    private TextView startButton;

    public BindingStart(){}

    public BindingStart(ItemActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.binding_phone_or, null);
        startButton = (TextView) rootView.findViewById(R.id.satrtbinding_btn);

        startButton.setOnClickListener(new StartClickListener(this));

        return rootView;
    }
}
