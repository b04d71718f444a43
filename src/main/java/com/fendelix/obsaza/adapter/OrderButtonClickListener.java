/*
 * Shared click handler for order-row buttons that dispatches on the clicked view's id. pa_delete
 * opens a confirmation dialog whose callback is DeleteConfirmCallback. pa_no asks the adapter to
 * show the appraise dialog. pa_sure opens CodeActivity and finishes the current Activity. Any
 * other id does nothing.
 */
package com.fendelix.obsaza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.tools.DeviceUtils;

import org.FendeLix.R;

class OrderButtonClickListener implements View.OnClickListener {

    final PayOrderAdapter adapter;
    /**
     * Package-visible so that DeleteConfirmCallback can read orderId and position when the dialog
     * returns.
     */
    String orderId;
    int position;
    private YesPayBean order;

    public OrderButtonClickListener(PayOrderAdapter adapter, YesPayBean order, int position) {
        this.adapter = adapter;
        this.orderId = order.getOrder_id();
        this.position = position;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 防止3秒内重复点击
        if (DeviceUtils.isRepeatClick(3000L))
            return;
        // The check above returns early for a click within 3000 ms of an earlier one, so a double
        // tap cannot open two dialogs or start CodeActivity twice.
        switch (v.getId()) {
            case R.id.pa_delete:
                DialogHelper.showDialog(adapter.context, 105, null, new DeleteConfirmCallback(this));
                break;
            case R.id.pa_no:
                adapter.showAppraise(orderId);
                break;
            case R.id.pa_sure:
                Intent intent = new Intent();
                // CodeActivity receives the order id and the order's buy total inside a
                // ChargePhoneBean under "Code".
                intent.putExtra("Code", new ChargePhoneBean(100, orderId, order.getOrder_buygold()));
                intent.setClass(adapter.context, CodeActivity.class);
                // The context is cast to Activity and finished right after this call, so this
                // branch needs an Activity context.
                adapter.context.startActivity(intent);
                ((Activity) adapter.context).finish();
                break;
            default:
                break;
        }
    }
}
