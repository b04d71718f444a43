/*
 * Dialog callback that opens ProductAppraiseActivity for one order, passing the stored moid as the
 * "moid" extra. The ok flag is never read, and the adapter's context is cast to Activity, so that
 * context must be an Activity.
 */
package com.fendelix.obsaza.adapter;

import android.app.Activity;
import android.content.Intent;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.shoppingcenter.ProductAppraiseActivity;

class AppraiseCallback implements ButtonClickCallback {
    final PayOrderAdapter adapter;
    private final String moid;

    AppraiseCallback(PayOrderAdapter adapter, String moid) {
        this.adapter = adapter;
        this.moid = moid;
    }

    @Override
    public void OnClickBtn(Boolean ok) {
        // 去评价
        Intent intent = new Intent();
        intent.putExtra("moid", moid);
        intent.setClass((Activity) adapter.context, ProductAppraiseActivity.class);
        adapter.context.startActivity(intent);
    }
}
