package com.fendelix.obsaza.interfac;

public interface DrawerCallback {
    /**
     * A pull-down refresh, and loading more at the end of the list.
     */
    void onPullRefresh();
    
    void onLoadMore();
}
