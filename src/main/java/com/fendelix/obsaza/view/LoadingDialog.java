/*
 * Progress dialog that swaps in a custom loading layout each time it is shown; the back key
 * cancels it, but touches outside do not.
 */
package com.fendelix.obsaza.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import org.FendeLix.R;

public class LoadingDialog extends ProgressDialog {

	private TextView mTitle;

	public LoadingDialog(Context context) {
		super(context);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		// Content is set after super.show(), so mTitle exists only once the dialog has been shown.
		setContentView(R.layout.loading_main);
		mTitle = (TextView) findViewById(R.id.loading_title);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		// A title set before the first show is dropped, not stored.
		if (null != mTitle) {
			mTitle.setText(title);
		}
	}
}
