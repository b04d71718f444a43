/*
 * Mirrors the input field into inputTipView after each change: the tip is shown while there is
 * text and hidden when the field is empty. For "number(name)" contact text only the number is
 * shown, e.g. "13800000000(Home)" shows "13800000000".
 */
package com.fendelix.obsaza.callphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class InputTextWatcher implements TextWatcher {
	final CallPhoneActivity activity;

	public InputTextWatcher(CallPhoneActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Length counts spaces, so a field holding only spaces shows the tip but keeps its
		// previous text, because the trimmed input is empty.
		if (s.length() > 0) {
			activity.inputTipView.setVisibility(View.VISIBLE);
			String input = activity.messageInput.getText().toString().trim();
			if (!TextUtils.isEmpty(input)) {

				// For "number(name)" text, only the number before the first "(" is shown.
				if (input.contains("(") && input.contains(")")) {
					int index = input.indexOf("(");
					activity.inputTipView.setText(input.substring(0, index));
				} else {
					activity.inputTipView.setText(activity.messageInput.getText().toString().trim());
				}
			}
		} else {
			activity.inputTipView.setVisibility(View.GONE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
