/*
 * Toggles edit mode from the header delete icon. Each tap shows or hides the bottom delete bar,
 * and also clears every selection so that no flags carry over between modes.
 */
package com.fendelix.obsaza.charge;

import android.view.View;

class TelBillEditClickListener implements View.OnClickListener {

    final TelBillAct activity;

    TelBillEditClickListener(TelBillAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        if (activity.editMode == false) {
            activity.editMode = true;
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            activity.editMode = false;
            activity.bottomLayout.setVisibility(View.GONE);
        }
        // The selection is cleared on both entering and leaving, so selectedCount always starts
        // from 0.
        activity.clearSelection();
        activity.refreshState();
    }
}
