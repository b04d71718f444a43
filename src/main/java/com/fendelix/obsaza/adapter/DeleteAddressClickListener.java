package com.fendelix.obsaza.adapter;

import android.view.View;

/**
 * Delete is reported through onDeleteAddress with the row position; with no listener the click does
 * nothing.
 */
class DeleteAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    private final int position;

    DeleteAddressClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onDeleteAddress(position);
    }
}
