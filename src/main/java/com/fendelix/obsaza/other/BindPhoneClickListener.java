/*
 * Confirm handler that DialogHelper uses for code 101: it closes the dialog, opens
 * PhoneBindingActivity with a binding extra, and finishes the calling screen.
 */
package com.fendelix.obsaza.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.view.CustomDialog;

class BindPhoneClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final Context context;

    /**
     * mContext must be an Activity, because onClick casts it in order to finish it after starting
     * the binding screen.
     */
    BindPhoneClickListener(CustomDialog mDialog, Context mContext) {
        dialog = mDialog;
        context = mContext;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(context, PhoneBindingActivity.class);
        intent.putExtra("binding", "true");
        intent.putExtra("mPhone", "13800000000");
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
