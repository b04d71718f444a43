/*
 * Click handler that only calls closeActivity on its ProductDetailsActivity.
 */
package com.fendelix.obsaza.shop;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	DetailsClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
