/*
 * Click listener that makes any click ask its CodeActivity to show the cancel dialog.
 */
package com.fendelix.obsaza.shop;

import android.view.View;

class CodeClickListener implements View.OnClickListener{

	private final CodeActivity activity;
	
	CodeClickListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCancelDialog();
	}

}
