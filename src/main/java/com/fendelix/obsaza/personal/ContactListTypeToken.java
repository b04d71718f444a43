/*
 * Gson type token that carries the generic type List<ContactCustomerData>, so a JSON array can be
 * parsed into typed contact entries for the activity.
 */
package com.fendelix.obsaza.personal;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ContactCustomerData;

import java.util.List;

class ContactListTypeToken extends TypeToken<List<ContactCustomerData>> {
    final ContactCustomerActivity activity;

    ContactListTypeToken(ContactCustomerActivity activity) {
        this.activity = activity;
    }
}
