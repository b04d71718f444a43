/*
 * Launches the recommended app behind a clicked view.
 */
package com.fendelix.obsaza.navigation;

import android.view.View;

import com.fendelix.obsaza.adapter.AppStateUtils;

class RecommendClickListener implements View.OnClickListener {

    final RecommendTask task;

    RecommendClickListener(RecommendTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The view's id is the index into goldListArray, so whoever builds these views must set
        // each id to its item position.
        AppStateUtils.launchApp(task.goldListArray.get(v.getId()).getApk_packet(), task,
                task.goldListArray.get(v.getId()).getApk_id());
    }
}
