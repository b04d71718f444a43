/*
 * Closes DownloadPromptPopup's shared window on any key event, including Back, while it shows.
 * Returning true in both branches consumes every key, so none reaches other handlers.
 */
package com.fendelix.obsaza.other;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    DownloadPromptPopup owner;

    PopupKeyListener(DownloadPromptPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (DownloadPromptPopup.popupWindow.isShowing()) {
            DownloadPromptPopup.popupWindow.dismiss();
            return true;
        }
        return true;
    }
}
