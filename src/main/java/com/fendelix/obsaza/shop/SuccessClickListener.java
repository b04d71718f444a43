/*
 * Click handler that calls exitToCenter on ShopSuccessActivity with that activity's own
 * successType.
 */
package com.fendelix.obsaza.shop;

import android.view.View;

class SuccessClickListener implements View.OnClickListener {
	final ShopSuccessActivity activity;

	SuccessClickListener(ShopSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitToCenter(activity.successType);
	}
}
