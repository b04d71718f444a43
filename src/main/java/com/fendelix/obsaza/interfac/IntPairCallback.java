package com.fendelix.obsaza.interfac;

public interface IntPairCallback {
    /**
     * Reports a row's new download state.
     */
    void onDownloadStateChanged(int position, int downloadState);
}
