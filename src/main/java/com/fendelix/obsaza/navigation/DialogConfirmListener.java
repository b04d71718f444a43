/*
 * Handles the confirm button of the no-avatar dialog raised by SaveProfileClickListener.
 */
package com.fendelix.obsaza.navigation;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class DialogConfirmListener implements ButtonClickCallback {

    final SaveProfileClickListener parent;

    DialogConfirmListener(SaveProfileClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void OnClickBtn(Boolean status) {
        // The click listener dismissed loadingDialog before showing the dialog, so it is shown
        // again here; status is not checked.
        parent.activity.loadingDialog.show();
        parent.activity.submitProfile();
    }
}
