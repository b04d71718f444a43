/*
 * Dialog callback that installs the given apk id through AppStateUtils when the user confirms. The
 * button flag is ignored.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;

import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.interfac.ButtonClickCallback;

/**
 * 提示安装的时候，用户点击确定的时候回调的方法
 *
 */
class InstallClickListener implements ButtonClickCallback {
	final UpdateManager owner;
	private final String apkId;
	private final Context context;

	InstallClickListener(UpdateManager owner, String apkId, Context context) {
		this.owner = owner;
		this.apkId = apkId;
		this.context = context;
	}

	@Override
	public void OnClickBtn(Boolean btntag) {
		AppStateUtils.installApk(apkId, context);
	}
}
