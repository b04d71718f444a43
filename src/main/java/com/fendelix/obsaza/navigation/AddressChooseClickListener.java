/*
 * Opens the AddressChoose screen for a result when its view is clicked, passing the extra
 * select_address with the value cart_address.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.address.AddressChoose;

class AddressChooseClickListener implements View.OnClickListener {

    final PersonalMessageActivity activity;

    AddressChooseClickListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent();
        intent2.setClass(activity, AddressChoose.class);
        intent2.putExtra("select_address", "cart_address");
        // Request code 8 is the code PersonalMessageActivity's onActivityResult receives back for
        // this launch.
        activity.startActivityForResult(intent2, 8);
    }
}
