/*
 * Retry handler: shows the activity's loading dialog, then asks the activity to fetch the contact
 * list again.
 */
package com.fendelix.obsaza.personal;

import android.view.View;

class ContactReloadListener implements View.OnClickListener {
    final ContactCustomerActivity activity;

    ContactReloadListener(ContactCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown first because ContactRequestCallback dismisses it on both success
        // and failure.
        activity.loadingDialog.show();
        activity.loadContacts();
    }
}
