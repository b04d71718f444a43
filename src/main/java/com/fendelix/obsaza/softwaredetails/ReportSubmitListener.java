/*
 * Submits the report text typed into a popup. Empty input shows a toast and keeps the popup open.
 * Otherwise the text and entity go to SoftwareDetailsUtil.sendReport, and the popup is dismissed.
 */
package com.fendelix.obsaza.softwaredetails;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.ApkDetailsScrollview;

/**
 * Specific events handled by Report Submit Button
 * 举报功能的提交按钮点击事件
 */
class ReportSubmitListener implements View.OnClickListener {
    /** EditText where reason is input 举报理由输入部分 */
	private final EditText input;
	/**
	 * Used only to find the view passed to sendReport.
	 */
	private final ApkDetailsScrollview scrollview;
	private final Context context;
	private final AppEntity entity;
	private final PopupWindow popupWindow;
	
	/**
	 * @param input EditText where reason is input 举报理由输入部分
	 */
	ReportSubmitListener(EditText input, ApkDetailsScrollview scrollview,
			Context context, AppEntity entity, PopupWindow popupWindow) {
		this.input = input;
		this.scrollview = scrollview;
		this.context = context;
		this.entity = entity;
		this.popupWindow = popupWindow;
	}
	/**
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		String content = input.getText().toString();
		// Only the exact empty string is rejected, so whitespace-only text is still sent.
		if (content.equals("")) {
        	ToastUtil.showShortIf(SoftwareDetialsFragment.activity, "\u4e3e\u62a5\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", true);
        } else {
        	// Expects the scrollview's first child to be a LinearLayout. Its child at index 6, the
        	// seventh, is passed to sendReport.
        	LinearLayout layout = (LinearLayout) scrollview.getChildAt(0);
        	SoftwareDetailsUtil.sendReport(context, entity, layout.getChildAt(6), content);
        	popupWindow.dismiss();
        }
	}
}
