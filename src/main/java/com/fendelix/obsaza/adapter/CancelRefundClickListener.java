/*
 * Click handler for the cancel-refund button. It appends the order id to the delete-return-order
 * URL, signs the result with RequestSigner, and sends it through the adapter's deleteOrder.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;

import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;

class CancelRefundClickListener implements View.OnClickListener {
    final PayOrderAdapter adapter;
    private final YesPayBean order;
    private final int position;

    CancelRefundClickListener(PayOrderAdapter adapter, YesPayBean order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = ApiUrls.getDeleteReturnOrderUrl(adapter.context) + order.getOrder_id();
        url = RequestSigner.signUrl(url);
        // Passing true makes DeleteOrderCallBack show the cancel-refund toast and report
        // onSwitchChanged(position, true).
        adapter.deleteOrder(position, url, true);
    }
}
