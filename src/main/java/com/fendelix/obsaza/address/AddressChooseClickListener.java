/*
 * Switches which of AddressChoose's three list layouts is visible when one of its tab TextViews is
 * clicked, writing the activity's layout fields directly.
 */
package com.fendelix.obsaza.address;

import android.view.View;
import android.widget.LinearLayout;

import org.FendeLix.R;

class AddressChooseClickListener implements View.OnClickListener {

    final AddressChoose activity;

    AddressChooseClickListener(AddressChoose chooser) {
        activity = chooser;
    }

    @Override
    public void onClick(View v) {
        // Each handled id leaves exactly one layout visible. Both province tabs (sheng_2 and
        // sheng_3) show the province list and shi_3 shows the city list. No branch shows the
        // district list, and any other id changes nothing.
        switch (v.getId()) {
            case R.id.my_set_adresschoose_sheng_2:
                activity.provinceLayout.setVisibility(LinearLayout.VISIBLE);
                activity.cityLayout.setVisibility(LinearLayout.GONE);
                activity.districtLayout.setVisibility(LinearLayout.GONE);
                break;
            case R.id.my_set_adresschoose_sheng_3:
                activity.provinceLayout.setVisibility(LinearLayout.VISIBLE);
                activity.cityLayout.setVisibility(LinearLayout.GONE);
                activity.districtLayout.setVisibility(LinearLayout.GONE);
                break;
            case R.id.my_set_adresschoose_shi_3:
                activity.provinceLayout.setVisibility(LinearLayout.GONE);
                activity.cityLayout.setVisibility(LinearLayout.VISIBLE);
                activity.districtLayout.setVisibility(LinearLayout.GONE);
                break;
        }
    }
}
