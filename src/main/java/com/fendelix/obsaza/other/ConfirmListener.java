/*
 * Confirm handler for dialogs without a checkbox: it calls the callback with null, then closes the
 * dialog.
 */
package com.fendelix.obsaza.other;

import android.view.View;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.view.CustomDialog;

class ConfirmListener implements View.OnClickListener {
    private final ButtonClickCallback callback;
    private final CustomDialog dialog;

    ConfirmListener(ButtonClickCallback clickCallback,
            CustomDialog mDialog) {
        callback = clickCallback;
        dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        // The callback gets null here, where CheckedConfirmListener passes the checkbox state, so
        // a callback used with both listeners must handle null.
        callback.OnClickBtn(null);
        dialog.dismiss();
    }
}
