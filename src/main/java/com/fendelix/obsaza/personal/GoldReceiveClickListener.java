/*
 * Click handler that forwards any click to the activity's submitScores.
 */
package com.fendelix.obsaza.personal;

import android.view.View;

class GoldReceiveClickListener implements View.OnClickListener {
    final GoldReceiveAct activity;

    GoldReceiveClickListener(GoldReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitScores();
    }
}
