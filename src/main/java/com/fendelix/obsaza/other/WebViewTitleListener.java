/*
 * Copies each title reported through TextChangeCallback into the header of
 * WebViewDownloadActivity.
 */
package com.fendelix.obsaza.other;

import com.fendelix.obsaza.interfac.TextChangeCallback;

class WebViewTitleListener implements TextChangeCallback {

    WebViewDownloadActivity activity;

    WebViewTitleListener(WebViewDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String title) {
        activity.header.setTitle(title);
    }
}
