package com.fendelix.obsaza.navigation;

import android.view.View;

import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.GoldReceiveBean;

class RecommendClickListener implements View.OnClickListener {

    final RecommendTask task;

    RecommendClickListener(RecommendTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is used as the index into goldReceives. Each clickable view's id
        // must equal its item's position.
        AppStateUtils.launchApp(((GoldReceiveBean) task.goldListArray.get(v.getId())).getApk_packet(), task,
                ((GoldReceiveBean) task.goldListArray.get(v.getId())).getApk_id());
    }
}
