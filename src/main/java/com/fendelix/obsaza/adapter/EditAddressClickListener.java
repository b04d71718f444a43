/*
 * Opens AddressWriteActivity to edit the tapped address. The AddressInfo goes into a Bundle under
 * "address", and that Bundle becomes the "address_id" extra. The receiver must therefore read the
 * Bundle first and then its entry.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.address.AddressWriteActivity;

import java.io.Serializable;

class EditAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    private final int position;

    EditAddressClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AddressWriteActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("address", (Serializable) adapter.addresses.get(position));
        intent.putExtra("address_id", b);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the adapter's context is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
