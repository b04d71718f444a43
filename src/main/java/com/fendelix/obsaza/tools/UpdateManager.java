/*
 * Entry point for checking and applying APK updates. The constructor creates an ApkUpdater wired
 * to an UpdateHandler, which calls back into startDownload or startInstall to show the
 * confirmation dialogs.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;

import com.fendelix.obsaza.interfac.SubmitCallback;
import com.fendelix.obsaza.other.DialogHelper;

/**
 * 封装APK的检查和升级功能
 *
 */
public class UpdateManager {
	/**
	 * Package-private so the download click listener can reach it to start downloads.
	 */
	ApkUpdater checker;

	/**
	 * 构造方法，初始化一些变量
	 *
	 * @param ctx
	 * @param silence
	 * @param callback
	 */
	public UpdateManager(Context ctx, Boolean silence, SubmitCallback callback) {
		checker = new ApkUpdater(ctx, silence, new UpdateHandler(this, silence, callback, ctx));
	}

	/**
	 * 开始下载
	 *
	 * @param msg
	 *            要提示的信息
	 */
	public void startDownload(final String apkId, String msg, Context ctx) {
		DialogHelper.showDialog(ctx, 107, msg, new AutoDownloadClickListener(this, ctx, apkId));
	}

	/**
	 * 开始安装
	 *
	 * @param msg
	 */
	public void startInstall(String apkId, String msg, Context ctx) {
		DialogHelper.showDialog(ctx, 108, msg, new InstallClickListener(this, apkId, ctx));
	}

}
