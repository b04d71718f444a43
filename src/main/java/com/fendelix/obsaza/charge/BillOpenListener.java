/*
 * Click handler that opens the recharge bill screen, TelBillAct, from the recharge activity it
 * holds, and keeps no other state.
 */
package com.fendelix.obsaza.charge;

import android.content.Intent;
import android.view.View;

/**
 * 打开话费充值帐单
 */
class BillOpenListener implements View.OnClickListener{
	final TelephoneChargeActivity activity;

	BillOpenListener(TelephoneChargeActivity telephoneChargeActivity) {
		activity = telephoneChargeActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TelBillAct.class);
		activity.startActivity(intent);
	}
	
}
