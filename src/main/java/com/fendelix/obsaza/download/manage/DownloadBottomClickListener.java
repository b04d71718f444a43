/*
 * Handles the bottom action button of the download manager screen: on the first pager page it asks
 * to confirm deleting in-progress downloads, on the second it asks to confirm clearing the
 * download history. Other pages and other views do nothing.
 */
package com.fendelix.obsaza.download.manage;

import android.view.View;

import org.FendeLix.R;

class DownloadBottomClickListener implements View.OnClickListener {
    final DownloadManageActivity activity;

    DownloadBottomClickListener(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downmanager_bottom_btn:
                switch (activity.viewPager.getCurrentItem() + 1) {
                    case 1:
                        activity.showConfirmDialog("确定删除正在下载数据？");
                        break;
                    case 2:
                        activity.showConfirmDialog("确定清空下载历史？");
                        break;
                }

                break;
            default:
                break;
        }
    }
}
