/*
 * Closes the given popup when the bound view, the cancel area of the feedback popup, is tapped.
 */
package com.fendelix.obsaza.softwaredetails;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击取消
 */
class PopupDismissListener implements View.OnClickListener {
	private final PopupWindow popupWindow;

	PopupDismissListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
