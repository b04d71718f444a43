/*
 * Click handler on the product details screen that starts ShopCenterActivity with ShopCenter extra
 * 1 and leaves the current activity running.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;

class ShopCenterOpenListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	ShopCenterOpenListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ShopCenterActivity.class);
		intent.putExtra("ShopCenter", 1);
		activity.startActivity(intent);
	}
}
