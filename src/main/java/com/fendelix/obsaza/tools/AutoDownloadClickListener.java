/*
 * Dialog callback for the download prompt. When the user confirms, it shows a background-download
 * toast and has the UpdateManager's ApkUpdater download the given apk id.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

/**
 * 一般在提示自动下载APK的时候，用户点击确定时回调的方法
 *
 */
class AutoDownloadClickListener implements ButtonClickCallback {
	final UpdateManager owner;
	private final Context context;
	private final String apkId;

	AutoDownloadClickListener(UpdateManager owner, Context context, final String apkId) {
		this.owner = owner;
		this.context = context;
		this.apkId = apkId;
	}

	@Override
	public void OnClickBtn(Boolean btntag) {
		// btntag is not read, so any click starts the download.
		ToastUtil.showShort(context, "后台自动下载中");
		owner.checker.downloadApk(apkId);
	}
}
