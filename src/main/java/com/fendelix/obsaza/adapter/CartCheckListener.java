/*
 * Forwards a tap on a cart row's checkbox to the adapter's SwitchCallback, passing the row
 * position and the bean's selected flag.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.tools.AppLogger;

class CartCheckListener implements OnClickListener {
	final ShopCartAdapter adapter;
	private final int position;
	private final ShopCartBean bean;

	CartCheckListener(ShopCartAdapter adapter2,int position, ShopCartBean bean){
		this.adapter = adapter2;
		this.position = position;
		this.bean = bean;
	}
	@Override
	public void onClick(View view) {
		AppLogger.logDebug("触发三次");
		// The flag comes from the bean, not from the checkbox widget, and this listener leaves the
		// bean unchanged.
		adapter.callback.onSwitchChanged(position, bean.isYes_no());
	}
	
}
