/*
 * Works out which download or install state a detail-page app should show. It first asks
 * AppStateUtils for the installed state. When that result is 1, it overlays the state and progress
 * kept by the shared download manager. AppStateUtils then checks the result against the saved file
 * names. As a side effect, both download databases are emptied whenever the download directory
 * exists but holds no files.
 */
package com.fendelix.obsaza.softwaredetails;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

public class DownloadStateChecker {
	public static FatherAppInfo refreshDownloadState(FatherAppInfo app,
			Context context) {
		app.setApk_download_state(AppStateUtils.resolveInstalledState(app,
				context, 1));

		DownloadManager jundownloadmanager = CrashApplication
				.getJUNDownloadManager(context);

		// Example: a stored record with state 2 and progress 40 copies 2 and 40 onto app. A record
		// with state 0 or 3 sets state 4 and progress 0. No record leaves state 1 untouched.
		if (app.getApk_download_state() == 1) {
			FatherAppInfo jun_apk = jundownloadmanager.appsById
					.get(app.getApk_id());
			if (jun_apk != null) {
				AppLogger.logWarn("Ann", jun_apk.getApk_name() + "-状态-"
						+ jun_apk.getApk_download_state() + "-从数据库中获取app");
				if (jun_apk.getApk_download_state() != 0
						&& jun_apk.getApk_download_state() != 3) {
					app.setApk_progress(jun_apk.getApk_progress());
					app.setApk_download_state(jun_apk.getApk_download_state());
				} else {
					app.setApk_download_state(4);
					app.setApk_progress(0);
				}
			}
		}

		app = AppStateUtils.resolveDownloadState(app, CrashApplication.getJUNDownloadManager(context).savedFileNames, context);

		File downloadFile = new File(StoragePaths.downloadPath);
		// A missing directory gives null, so nothing is deleted; only an existing but empty
		// directory clears the records.
		String[] downloadNames = downloadFile.exists() ? downloadFile.list() : null;
		if (downloadNames != null && downloadNames.length == 0) {
			AppLogger.logWarn("Ann", "下载文件中的数据为空，那么删掉数据库中的 记录");
			try {
				jundownloadmanager.db.deleteAll(FatherAppInfo.class);
				jundownloadmanager.historyDb.deleteAll(FatherAppInfo.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		return app;
	}
}
