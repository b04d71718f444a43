/*
 * Forwards each refresh() call to updatePictureHeight() on the ProductEvaluateActivity it was
 * built with.
 */
package com.fendelix.obsaza.commodity;

/**
 * 接口的实现
 */
class ActivityRefreshListener implements RefreshListener {

    final ProductEvaluateActivity activity;

    ActivityRefreshListener(ProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.updatePictureHeight();
    }
}
