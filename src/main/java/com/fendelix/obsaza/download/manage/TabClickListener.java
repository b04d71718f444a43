/*
 * Switches the download manager's pager to the tab index fixed at construction, first hiding the
 * bottom action panel so an opened panel does not carry over to the new tab.
 */
package com.fendelix.obsaza.download.manage;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final DownloadManageActivity activity;

    public TabClickListener(DownloadManageActivity activity, int tabIndex) {
        super();
        this.activity = activity;
        this.tabIndex = 0;
        this.tabIndex = tabIndex;
    }

    private int tabIndex;

    @Override
    public void onClick(View v) {
        activity.bottomLayout.setVisibility(View.GONE);
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
