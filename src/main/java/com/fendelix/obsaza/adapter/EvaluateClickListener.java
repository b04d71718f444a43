/*
 * Opens ProductEvaluateActivity for one order, putting the whole YesPayBean into a Bundle under
 * "mProductList". PayOrderAdapter attaches it to the secondary button of rows whose status is 3.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.commodity.ProductEvaluateActivity;

class EvaluateClickListener implements View.OnClickListener {
    final PayOrderAdapter adapter;
    private final YesPayBean order;

    EvaluateClickListener(PayOrderAdapter adapter, YesPayBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mProductList", order);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
