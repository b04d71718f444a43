/*
 * Opens the WebViewUtil screen on a tracking page. ApiUrls.getLogisticsUrl builds the URL from the
 * order's carrier short name and tracking id, and the screen gets a fixed title.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.WebViewUtil;

class LogisticsClickListener implements View.OnClickListener {
    final PayOrderAdapter adapter;
    private final YesPayBean order;

    LogisticsClickListener(PayOrderAdapter adapter, YesPayBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Appending "" turns the tracking id into a String, so a null id is sent as the text
        // "null".
        String url = ApiUrls.getLogisticsUrl(order.getOrder_simplename(), order.getOrder_wuliuid() + "");
        Intent intent = new Intent(adapter.context, WebViewUtil.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", "查看物流信息");
        adapter.context.startActivity(intent);
    }
}
