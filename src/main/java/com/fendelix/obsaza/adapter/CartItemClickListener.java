/*
 * One click handler serves both the edit and the delete button of a cart row, choosing the action
 * by the clicked view's id.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.view.ProductPopopWindowm;

import org.FendeLix.R;

class CartItemClickListener implements OnClickListener{
	final ShopCartAdapter adapter;
	private String cartId;
	private ShopCartBean bean;
	private int position;
	public CartItemClickListener(ShopCartAdapter adapter, String cartId,ShopCartBean bean,int position) {
		this.adapter = adapter;
		this.cartId = cartId;
		this.bean = bean;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// Edit opens the product popup for this row and wires the adapter's ProductCallback into
		// it; delete goes through the adapter's confirmation dialog. Any other view id does
		// nothing.
		switch (v.getId()) {
		case R.id.sc_bianji:
			new ProductPopopWindowm(adapter.context, v,position, bean).setProductCallback(adapter.listener);
			break;
		case R.id.sc_delete:
			adapter.deleteItem(cartId,position);
			break;
		}
	}
}
