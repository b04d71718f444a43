/*
 * Opens SubjectSummaryActivity when its view in SubjectActivity is clicked.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.view.View;

class SubjectSummaryClickListener implements View.OnClickListener {

    final SubjectActivity activity;

    SubjectSummaryClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The application context only builds the intent; startActivity is called on the activity,
        // so no new-task flag is needed.
        Intent intent = new Intent(activity.getApplicationContext(), SubjectSummaryActivity.class);
        activity.startActivity(intent);
    }
}
