/*
 * Opens a QQ customer-service chat for the tapped contact row, reading the QQ number from the
 * activity's contact list.
 */
package com.fendelix.obsaza.personal;

import android.view.View;
import android.widget.AdapterView;

import com.fendelix.obsaza.tools.QqServiceHelper;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactCustomerActivity activity;

    ContactItemClickListener(ContactCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Any position at or past the list size is skipped, so a click with no matching entry does
        // nothing.
        if (position < activity.contactDataList.size()) {
            QqServiceHelper.contactCustomerService(activity, activity.contactDataList.get(position).getQq());
        }
    }
}
