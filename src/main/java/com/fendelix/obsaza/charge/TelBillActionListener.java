/*
 * Handles the select-all box and the delete button on the bill screen. Select-all sets every
 * bill's flag to the box's new state and updates the count. Delete joins the flagged ids into
 * activity.deleteIds and asks for confirmation, with DeleteConfirmCallback handling the yes.
 */
package com.fendelix.obsaza.charge;

import android.view.View;

import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

//是删除还是全选
class TelBillActionListener implements View.OnClickListener {

    final TelBillAct activity;

    TelBillActionListener(TelBillAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_bill_check_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                if (activity.checkAll.isChecked()) {
                    activity.selectedCount = activity.bills.size();
                    activity.checkAll.setChecked(true);
                } else {
                    activity.selectedCount = 0;
                    activity.checkAll.setChecked(false);
                }
                for (int i = 0; i < activity.bills.size(); i++) {
                    activity.bills.get(i).setFlag(activity.checkAll.isChecked());
                }
                activity.refreshState();
                break;
            case R.id.tel_bill_delete:
                if (activity.selectedCount != 0) {
                    activity.deleteIds = "";
                    // Bills with ids 5 and 9 flagged build "5,9,", and the substring below cuts it
                    // to "5,9".
                    for (int j = 0; j < activity.bills.size(); j++) {
                        if (activity.bills.get(j).isFlag() == true) {
                            String id = activity.bills.get(j).getId().toString();
                            activity.deleteIds = activity.deleteIds + id + ",";
                        }
                    }
                    // Dropping the last character relies on at least one flagged bill having added
                    // an id and comma.
                    activity.deleteIds = activity.deleteIds.substring(0, activity.deleteIds.length() - 1);
                    // The count is passed to the dialog as text, and the list is changed only in
                    // the confirmation callback.
                    DialogHelper.showDialog(activity, 120, String.valueOf(activity.selectedCount), new DeleteConfirmCallback(TelBillActionListener.this));
                } else {
                    ToastUtil.showShort(activity.getBaseContext(), "请选择要删除的账单");
                }
                break;
            default:
                break;
        }
    }
}
