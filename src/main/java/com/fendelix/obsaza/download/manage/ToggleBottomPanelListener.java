/*
 * Toggles the download manager's bottom action panel. When it opens, its label is set for the
 * current page: one-tap delete of downloads on the first page, clearing download history on the
 * second; other pages keep the previous label.
 */
package com.fendelix.obsaza.download.manage;

import android.view.View;

class ToggleBottomPanelListener implements View.OnClickListener {
    final DownloadManageActivity activity;

    ToggleBottomPanelListener(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.bottomLayout.getVisibility() == View.GONE) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            switch (activity.viewPager.getCurrentItem() + 1) {
                case 1:
                    activity.bottomText.setText("一键删除下载");
                    break;
                case 2:
                    activity.bottomText.setText("一键清理下载历史记录");
                    break;
            }

        } else {
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
