/*
 * Handles both buttons of an unpaid-order row, telling them apart by view id. The pay icon opens
 * CodeActivity with a ChargePhoneBean built from the order id and the discounted price, then
 * finishes the hosting Activity, so the adapter's context must be an Activity. The delete text
 * asks for confirmation and hands over to CancelPayConfirmListener, which reads url, orderId,
 * position and actionName back from this object.
 */
package com.fendelix.obsaza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.other.DialogHelper;

import org.FendeLix.R;

/**
 * 待付款 不同的订单状态点击事件
 */
class WaitPayClickListener implements View.OnClickListener {
	String orderId;
	String url;
	int position;
	String actionName;
	final WaitPayAdapter outer;
	public WaitPayClickListener(WaitPayAdapter outer, int position, String orderId,String url,String actionName) {
		this.outer = outer;
		this.orderId = orderId;
		this.url = url;
		this.position = position;
		this.actionName = actionName;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//有效订单，点击直接进入 支付页面
			case R.id.pa_sure:
				Intent intent2 = new Intent();
				intent2.putExtra("Code", new ChargePhoneBean(101,orderId, outer.items.get(position).getOrder_buygold()));
				intent2.setClass(outer.context, CodeActivity.class);
				outer.context.startActivity(intent2);
				((Activity)outer.context).finish();
				break;
			//失效订单或者已关闭订单 删除，或者 取消订单
			case R.id.pa_delete:
				// With actionName "取消订单" the prompt reads "是否取消订单吗？".
				String message = "是否"+actionName+"吗？";
				DialogHelper.showDialog(outer.context, 105,message , new CancelPayConfirmListener(this));
				break;
		}
	}

}
