package org.obsaza.soft.wifi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendelix.obsaza.tools.AppManager;

import org.zennora.res.Id;

public class WifiPasswordPopup extends PopupWindow {
	private View content;

	public WifiPasswordPopup(Context context, View content) {
		super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.content = content;
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public TextView getTitleView() {
		return (TextView) content.findViewById(Id.wifidialog_title);
	}

	public View getSaveButton() {
		return content.findViewById(Id.wifidialog_save);
	}

	public View getCancelButton() {
		return content.findViewById(Id.wifidialog_cancle);
	}

	public WifiEditText getPwdEdit() {
		return (WifiEditText) content.findViewById(Id.wifidialog_pwd);
	}

	public void showAtBottom() {
		Activity activity = AppManager.getInstance().currentActivity();
		if (activity != null && !activity.isFinishing()) {
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
}
