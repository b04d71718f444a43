/*
 * Opens ContactCustomerActivity from the adapter's context with no extras. PayOrderAdapter
 * attaches it to the secondary button of rows whose status is 5.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.personal.ContactCustomerActivity;

class ContactCustomerClickListener implements View.OnClickListener {
    final PayOrderAdapter adapter;

    ContactCustomerClickListener(PayOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ContactCustomerActivity.class);
        adapter.context.startActivity(intent);
    }
}
