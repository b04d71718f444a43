/*
 * Handles the answer from the delete confirmation by passing it to the in-progress download
 * fragment, then hides the header's right-side icons and the bottom panel whatever the answer was.
 */
package com.fendelix.obsaza.download.manage;

import android.view.View;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class DeleteConfirmCallback implements ButtonClickCallback {
    final DownloadManageActivity activity;

    DeleteConfirmCallback(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClickBtn(Boolean type) {
        activity.processFragment.onConfirm(type);
        activity.header.setIconToRightAllVisibity(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
