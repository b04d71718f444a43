/*
 * Runs when CodeActivity's dialog button is pressed: it closes any open ProductDetailsActivity and
 * ShopCenterActivity, then, unless payType is 103, restarts ShopCenterActivity, and it finishes
 * CodeActivity in every case.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppManager;

class CodeDialogListener implements ButtonClickCallback {
	final CodeActivity activity;

	CodeDialogListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClickBtn(Boolean flag) {
		AppManager.getInstance().finishActivity(ProductDetailsActivity.class);
		AppManager.getInstance().finishActivity(ShopCenterActivity.class);
		AppLogger.logDebug(activity.payType + "ddddd");
		if (activity.payType != 103) {
			Intent intent = new Intent();
			intent.setClass(activity.getBaseContext(), ShopCenterActivity.class);
			// 100 passes ShopCenter 0, 101 and 102 pass 2, and any other value besides 103 starts
			// the shop center without the extra.
			switch (activity.payType) {
			case 100:
				intent.putExtra("ShopCenter", 0);
				break;
			case 101:
			case 102:
				intent.putExtra("ShopCenter", 2);
				break;
			}

			activity.startActivity(intent);
		}
		activity.finish();
	}
}
