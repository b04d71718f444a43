/*
 * Confirm handler used by DialogHelper for code 102: it closes its dialog and opens
 * SlidingActivity.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.view.CustomDialog;

class OpenSlidingListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final Context context;

    OpenSlidingListener(CustomDialog mDialog, Context mContext) {
        dialog = mDialog;
        context = mContext;
    }

    @Override
    public void onClick(View v) {
        // Unlike BindPhoneClickListener, this does not finish the current screen, which stays in
        // place beneath SlidingActivity.
        dialog.dismiss();
        Intent intent = new Intent(context, SlidingActivity.class);
        context.startActivity(intent);
    }
}
