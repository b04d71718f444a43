package org.obsaza.soft.wifi.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.zennora.res.Id;
import org.zennora.res.Layout2;

public class WifiEditText extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	private EditText editText;

	public WifiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(Layout2.wifiedittext, this);
		editText = (EditText) findViewById(Id.wifiedittext_editText1);
		((CheckBox) findViewById(Id.wifiedittext_checkBox1)).setOnCheckedChangeListener(this);
	}

	public String getEditPwd() {
		return editText.getText().toString();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editText.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
				? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		editText.setSelection(editText.length());
	}
}
