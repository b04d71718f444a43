/*
 * Runs after the user confirms the delete dialog. It removes the flagged bills from the local
 * list, resets the selection, refreshes the screen, and then starts the server delete on a new
 * thread.
 */
package com.fendelix.obsaza.charge;

import com.fendelix.obsaza.bean.TelBillBean;
import com.fendelix.obsaza.interfac.ButtonClickCallback;

import java.util.Iterator;

class DeleteConfirmCallback implements ButtonClickCallback {

    final TelBillActionListener parent;

    DeleteConfirmCallback(TelBillActionListener listener) {
        parent = listener;
    }

    @Override
    public void OnClickBtn(Boolean result) {
        // An Iterator is used because removing items inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator<TelBillBean> i = parent.activity.bills.iterator(); i.hasNext(); ) {
            TelBillBean currentBill = i.next();
            if (currentBill.isFlag() == true) {
                i.remove();
            }
        }
        parent.activity.selectedCount = 0;
        parent.activity.refreshState();
        // The list is changed locally before the server replies. The ids being sent were collected
        // before the dialog was shown.
        new Thread(parent.activity.deleteRunnable).start();
        parent.activity.editMode = true;
    }
}
