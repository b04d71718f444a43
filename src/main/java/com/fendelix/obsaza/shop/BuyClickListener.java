/*
 * Click handler for the buy button: it refuses to order until selectedAddress is set, and calls
 * submitOrder only when DeviceUtils.isRepeatClick does not flag the press within 2000 ms.
 */
package com.fendelix.obsaza.shop;

import android.view.View;

import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ToastUtil;

class BuyClickListener implements View.OnClickListener {
	final ProductBuyActivity activity;

	BuyClickListener(ProductBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (null == activity.selectedAddress) {
			ToastUtil.showShort(activity.getBaseContext(), "请添加收货地址");
			return;
		}
		if (!DeviceUtils.isRepeatClick(2000L)) {
			activity.submitOrder();
		}
	}
}
