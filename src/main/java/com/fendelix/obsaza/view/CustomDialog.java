/*
 * Shows a dialog whose title, body, button labels and optional checkbox line come from a
 * CustomDailogInfo. Only the three-argument constructor sets that info, and onCreate reads it.
 * Views exist only after onCreate runs on first show, so setOnclickEnsrue, getEnsureBtn and
 * getCheckBox must be used after show. Cancel simply dismisses, while the confirm action is
 * whatever listener the caller attaches.
 */
package com.fendelix.obsaza.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.CustomDailogInfo;

import org.FendeLix.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
	private TextView titleTv;
	private TextView contentTv;
	private Button ensureBtn;
	private Button cancleBtn;
	private CheckBox checkBox;
	private TextView contentCheckTv;
	private LinearLayout mCheckboxLayout;

	private Context context;
	private CustomDailogInfo mDailogInfo;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CustomDialog(Context context, int theme,
			CustomDailogInfo mCustomDailogInfo) {
		super(context, theme);
		this.context = context;
		this.mDailogInfo = mCustomDailogInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_dialog);
		titleTv = (TextView) findViewById(R.id.custom_dialog_title);
		contentTv = (TextView) findViewById(R.id.custom_dialog_content);
		ensureBtn = (Button) findViewById(R.id.custom_dialog_sure);
		cancleBtn = (Button) findViewById(R.id.custom_dialog_cancel);
		checkBox = (CheckBox) findViewById(R.id.custom_dialog_checkbox);
		contentCheckTv = (TextView) findViewById(R.id.custom_checkbox_content);
		mCheckboxLayout = (LinearLayout) findViewById(R.id.custom_checbox_llyt);

		// Only cancel is wired here; the confirm button does nothing until setOnclickEnsrue gives
		// it a listener.
		cancleBtn.setOnClickListener(this);
		titleTv.setText(mDailogInfo.getTitle());
		contentTv.setText(mDailogInfo.getContent());
		ensureBtn.setText(mDailogInfo.getEnsure());
		cancleBtn.setText(mDailogInfo.getCancel());

		// Without a checkbox the whole row is GONE, though getCheckBox still returns the hidden
		// box.
		if (mDailogInfo.getIsCheckBox()) {
			mCheckboxLayout.setVisibility(View.VISIBLE);
			contentCheckTv.setText(mDailogInfo.getChecgBoxContent());
		} else {
			mCheckboxLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.custom_dialog_cancel:
			this.dismiss();
			break;

		default:
			break;
		}

	}

	public void setOnclickEnsrue(View.OnClickListener onclickEnsrue) {
		ensureBtn.setOnClickListener(onclickEnsrue);
	}

	public Button getEnsureBtn() {
		return ensureBtn;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

}
