/*
 * Click handler for a row's call area. It reports the row position, fixed when the row was bound,
 * to the adapter's StatusListener callback.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;

class CallButtonListener implements View.OnClickListener {
    final CallPhoneAdapter adapter;
    private final int position;

    CallButtonListener(CallPhoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onStatusChanged(position);
    }
}
