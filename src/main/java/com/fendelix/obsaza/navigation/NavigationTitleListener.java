/*
 * Receives a string result and shows it as the title of NavigationActivity's top header.
 */
package com.fendelix.obsaza.navigation;

import com.fendelix.obsaza.interfac.ResultCallback;

class NavigationTitleListener implements ResultCallback {

    final NavigationActivity activity;

    NavigationTitleListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String object) {
        activity.topHeader.setTitle(object);
    }
}
