/*
 * Back-arrow handler that posts RefreshGoldBean(true) on the default EventBus and then finishes
 * CallPhoneActivity, the same steps as the back key in onKeyDown.
 */
package com.fendelix.obsaza.callphone;

import android.view.View;

import com.fendelix.obsaza.bean.RefreshGoldBean;

import de.greenrobot.event.EventBus;

/**
 * 左上角 返回图标监听事件处理类。
 */
class CloseClickListener implements View.OnClickListener {
	final CallPhoneActivity activity;

	CloseClickListener(CallPhoneActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onClick(View v) {
		//刷新金币
		EventBus.getDefault().post(new RefreshGoldBean(true));
		activity.finish();
	}
}
