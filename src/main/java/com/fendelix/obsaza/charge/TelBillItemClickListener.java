/*
 * Handles a tap on a bill row. It toggles the row's checkbox, and in edit mode it keeps the bill's
 * flag and activity.selectedCount in step. It then updates the delete label and the select-all box
 * to match.
 */
package com.fendelix.obsaza.charge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.fendelix.obsaza.other.ViewHolder;

import org.FendeLix.R;

class TelBillItemClickListener implements AdapterView.OnItemClickListener {

    final TelBillAct activity;

    TelBillItemClickListener(TelBillAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The holder comes from the row's view tag, which the list adapter is expected to set.
        ViewHolder holder = (ViewHolder) view.getTag();
        ((CheckBox) holder.findView(R.id.tel_bill_checkbox)).toggle();

        if (activity.editMode) {
            // The checkbox toggles even outside edit mode, but the flag and the count change only
            // while editMode is true.
            if (((CheckBox) holder.findView(R.id.tel_bill_checkbox)).isChecked()) {
                activity.bills.get(position).setFlag(true);
                activity.selectedCount++;
            } else {
                activity.bills.get(position).setFlag(false);
                activity.selectedCount--;
            }
        }
        if (activity.selectedCount != 0) {
            activity.deleteText.setText("删除(" + activity.selectedCount + ")");
        } else {
            activity.deleteText.setText("删   除");
        }
        // Select-all turns on only when every bill is counted. With an empty list and a count of
        // 0, it also becomes checked.
        if (activity.selectedCount == activity.bills.size()) {
            activity.checkAll.setChecked(true);
        } else {
            activity.checkAll.setChecked(false);
        }
    }
}
