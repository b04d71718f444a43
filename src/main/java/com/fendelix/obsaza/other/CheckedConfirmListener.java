/*
 * Confirm handler for dialogs with a checkbox: it reports whether the box is ticked to the
 * callback, then closes the dialog.
 */
package com.fendelix.obsaza.other;

import android.view.View;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.view.CustomDialog;

class CheckedConfirmListener implements View.OnClickListener {
    private final ButtonClickCallback callback;
    private final CustomDialog dialog;

    CheckedConfirmListener(ButtonClickCallback clickCallback,
            CustomDialog mDialog) {
        callback = clickCallback;
        dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read and the callback run before dismiss is called.
        callback.OnClickBtn(dialog.getCheckBox().isChecked());
        dialog.dismiss();
    }
}
