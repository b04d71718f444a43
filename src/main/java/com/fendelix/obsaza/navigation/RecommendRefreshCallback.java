/*
 * On a status change, reloads RecommendTask's data, posts RefreshGoldBean(true) on EventBus and
 * removes the list footer; the status and message arguments are not read.
 */
package com.fendelix.obsaza.navigation;

import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.interfac.StatusCallback;

import de.greenrobot.event.EventBus;

class RecommendRefreshCallback implements StatusCallback {

    final RecommendTask task;

    RecommendRefreshCallback(RecommendTask task) {
        this.task = task;
    }

    @Override
    public void onStatusChanged(boolean status, String message) {
        task.loadData();
        EventBus.getDefault().post(new RefreshGoldBean(true));
        task.taskList.removeFooterView(task.footerView);
    }
}
