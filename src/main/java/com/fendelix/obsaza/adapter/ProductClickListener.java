/*
 * Opens the product detail screen when a store tile is tapped, handing over the tile's product id.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ProductPrefs;

class ProductClickListener implements OnClickListener{
	final ShopStoreAdapter adapter;
	private String pid;
	ProductClickListener(ShopStoreAdapter adapter, String productId) {
		this.adapter = adapter;
		this.pid = productId;
	}
	@Override
	public void onClick(View view) {
		//点击任意一个产品跳转到产品详情
		Intent intent = new Intent();
		intent.setClass(adapter.context,ProductDetailsActivity.class);
		adapter.context.startActivity(intent);
		// The id travels through ProductPrefs rather than an Intent extra, and it is written just
		// after startActivity is called.
		ProductPrefs.getInstance(adapter.context).setLink(pid);
	}
	
}
