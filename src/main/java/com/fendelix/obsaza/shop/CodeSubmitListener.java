/*
 * Submit handler for CodeActivity: it drops clicks flagged as repeated within 2000 ms, sends
 * unregistered devices to registration, asks for a code when codeEdit is empty, and otherwise
 * calls submitPayment.
 */
package com.fendelix.obsaza.shop;

import android.text.TextUtils;
import android.view.View;

import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ToastUtil;

class CodeSubmitListener implements View.OnClickListener {
	final CodeActivity activity;

	CodeSubmitListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DeviceUtils.isRepeatClick(2000L)) {
			return;
		}
		if (RegistrationChecker.isDeviceRegistered(activity.getBaseContext())) {
			if (TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
				ToastUtil.showShort(activity.getBaseContext(), "请输入验证码");
			} else {
				activity.submitPayment();
			}
		} else {
			RegistrationChecker.openRegisterPage(activity);
		}
	}
}
