/*
 * Receives a string result and shows it as the title of SubjectActivity's top header.
 */
package com.fendelix.obsaza.navigation;

import com.fendelix.obsaza.interfac.ResultCallback;

class SubjectTitleListener implements ResultCallback {
    final SubjectActivity activity;

    SubjectTitleListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String params) {
        activity.topHeader.setTitle(params);
    }
}
