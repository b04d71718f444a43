/*
 * Handles a task row's button by the task's name. "share" creates a ShareHelper with the adapter's
 * context and then finishes the Activity, and "down" only finishes it. Any other name does
 * nothing.
 */
package com.fendelix.obsaza.adapter;

import android.app.Activity;
import android.view.View;

import com.fendelix.obsaza.tools.ShareHelper;

class TaskClickListener implements View.OnClickListener {
    final TodayTaskAdapter adapter;
    private final int position;

    TaskClickListener(TodayTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The task is read at click time through the stored position, so the list must still hold
        // that index.
        if (adapter.tasks.get(position).getName().equals("share")) {
            new ShareHelper(adapter.context, 1);
            ((Activity) adapter.context).finish();
        } else if (adapter.tasks.get(position).getName().equals("down")) {
            ((Activity) adapter.context).finish();
        }
    }
}
