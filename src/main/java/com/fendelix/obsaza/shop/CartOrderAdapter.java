/*
 * Binds each ShopCartBean in the adapter's list to one order-summary row. The row shows the title,
 * quantity as "x" plus the count, price after "$ ", colour and size text, and a 100-size
 * thumbnail. Each item's buy flag decides whether the purchase marker or the coupon line is shown.
 */
package com.fendelix.obsaza.shop;

import android.content.Context;
import android.view.View;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

class CartOrderAdapter extends AbstractHolderAdapter<ShopCartBean>{

	private final CartCodeActivity activity;
	CartOrderAdapter(CartCodeActivity activity, Context context, List list,
			int resource) {
		super(context, list, resource);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder holder, ShopCartBean t, int pos) {
		holder.setText(R.id.cart_order_name, t.getProduct_title());
		holder.setText(R.id.cart_order_number, "x"+t.getCart_num());
		holder.setText(R.id.cart_order_price, "$ "+t.getCart_buygold());
		holder.setText(R.id.cart_order_all, "颜色:"+t.getCart_color()+";码数:"+t.getCart_size());//(颜色+大小)
		holder.loadImage(R.id.cart_order_ico, t.getProduct_pic(),100);
		// Bought items hide the purchase marker and show the coupon line only when the coupon id
		// is non-empty. Other items show the marker and always hide the coupon line.
		if (t.getCart_buy()) {
			holder.setVisibility(R.id.cart_order_purch, View.GONE);
			if (t.getCoupon_id().length() > 0) {
				holder.setVisibility(R.id.cart_order_discount, View.VISIBLE);
				holder.setText(R.id.cart_order_discount, "抵用券："+t.getCoupon_title());
			}else {
				holder.setVisibility(R.id.cart_order_discount, View.GONE);
			}
		}else {
			holder.setVisibility(R.id.cart_order_purch, View.VISIBLE);
			holder.setVisibility(R.id.cart_order_discount, View.GONE);
			
			
		}
	}

}
