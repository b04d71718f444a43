/*
 * Runnable that, when run, scrolls the given activity's scrollView to its bottom through
 * fullScroll(FOCUS_DOWN).
 */
package com.fendelix.obsaza.commodity;

import android.widget.ScrollView;

/**
 * 下滑到底部的Task
 */
class ScrollToBottomTask implements Runnable {

    final ProductEvaluateActivity activity;

    ScrollToBottomTask(ProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
