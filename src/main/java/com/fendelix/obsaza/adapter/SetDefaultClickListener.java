package com.fendelix.obsaza.adapter;

import android.view.View;

/**
 * Set-default is reported through onSetDefault with the row position; with no listener the click
 * does nothing.
 */
class SetDefaultClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    private final int position;

    SetDefaultClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onSetDefault(position);
    }
}
