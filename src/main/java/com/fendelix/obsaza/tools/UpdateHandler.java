/*
 * Turns ApkUpdater result messages into UI actions for UpdateManager. Each message carries a code
 * in what and, except for code 100004, a comma-separated string in obj whose first field is the
 * apk id. With silent true, the callback receives null and the handler itself opens download or
 * install prompts. Otherwise it only reports the apk id to the callback.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.interfac.SubmitCallback;

/**
 * 更新管理器的接受消息，处理更新的Handler
 *
 */
class UpdateHandler extends Handler {
	final UpdateManager owner;
	private final Boolean silent;
	private final SubmitCallback callback;
	private final Context context;

	UpdateHandler(UpdateManager owner, Boolean silent, SubmitCallback callback, Context context) {
		super();
		this.owner = owner;
		this.silent = silent;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;

		if (silent) {
			callback.onSubmitResult(null);
			if (what == 100004) {
				ToastUtil.showShort(context, "已经是最新版");
			} else {
				String MSG = (String) msg.obj;
				// For example, "12,New version" gives apkId 12 and prompt text New version.
				// Without a comma the prompt text is null, and extra commas cut the text at the
				// second field.
				String[] vals = MSG.split(",");
				String apkId = vals[0];

				switch (what) {
				case 100000:
					if (vals.length > 1) {
						owner.startDownload(apkId, vals[1], context);
					} else {
						owner.startDownload(apkId, null, context);
					}
					break;
				case 100001:
					AppStateUtils.installApk(apkId, context);
					break;
				case 100003:
					if (vals.length > 1) {
						owner.startInstall(apkId, vals[1], context);
					} else {
						owner.startInstall(apkId, null, context);
					}
					break;
				}
			}
		} else {
			// 有更新时回调应用ID
			if (what != 100004) {
				// Any code other than 100004 reports the id, including codes that the silent
				// branch ignores.
				String MSG = (String) msg.obj;
				String[] vals = MSG.split(",");
				String apkId = vals[0];

				callback.onSubmitResult(apkId);
			}
		}

	}

}
