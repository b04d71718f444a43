/*
 * Reacts to package install, removal and replacement broadcasts by posting an AppOperateInfo event
 * on the default EventBus and updating the download manager's tasksByPackage map for that package.
 * onReceive maps added and replaced to state 6 and removed to state 1. changeAppState then either
 * updates the matching entry or inserts a new SparseEntity. When the state is not 6 and an APK
 * file exists at the package's storage path, the state becomes 5 and that path is recorded. The
 * exception is an existing entry with the delete-APK setting on, whose file is deleted instead.
 */
package com.fendelix.obsaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.FileUtil;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppOperateBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		/** 安装 */
		if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {// 当程序安装的时候

			AppLogger.logInfo("Wei","安装了:" + intent.getDataString() + "包名的程序");
			// Added and replaced packages both use state 6, which changeAppState treats as the
			// installed case that skips the leftover-APK check.
			changeAppState(context, intent, 6);

		} else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {// 当程序删除的时候

			// State 1 for removal lets changeAppState look for a leftover APK and switch the entry
			// to state 5 if one is found.
			changeAppState(context, intent, 1);
			AppLogger.logInfo("Wei","删除" + intent.getDataString() + "包名的程序");

		} else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {// 当程序更新时候

			changeAppState(context, intent, 6);
			AppLogger.logInfo("Wei","替换" + intent.getDataString() + "包名的程序");

		} else if ("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())) {// 当应用被重启的时候

			AppLogger.logInfo("Wei","有应用被重启" + intent.getDataString() + "包名的程序");
		}
	}

	/**
	 * 应用程序状态改变
	 */
	public void changeAppState(Context context, Intent intent, int downloadStae) {

		String dataString = intent.getDataString();
		// The data string has the form "package:<name>", so splitting on the first colon with
		// limit 2 leaves the package name in str[1]; e.g. "package:com.example.app" gives
		// "com.example.app".
		String[] str = dataString.split(":", 2);

		 // 发布事件
		EventBus.getDefault().post(new AppOperateInfo(str[1], downloadStae));
		// This map belongs to the download manager; entries are changed in place and a new one may
		// be put below, so every other reader of tasksByPackage sees the change.
		HashMap<String, SparseEntity> entities = CrashApplication.getJUNDownloadManager(context).tasksByPackage;
		// 判断当前栈里面是否有相同的数据包名

		if (!entities.isEmpty()) {
			Iterator iter = entities.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				SparseEntity sparseEntity = (SparseEntity) entry.getValue();
				// Only the first key equal to the package name is handled, and the loop stops
				// there.
				if (entry.getKey().equals(str[1])) {
					AppLogger.logError("广播系统apk安装","查询到栈里存在数据包名：" + entry.getKey());
					CrashApplication.getJUNDownloadManager(context).tasksByPackage.get(entry.getKey()).setApk_download_state(downloadStae);

					// With the delete setting on, the APK is removed whatever the new state is,
					// and the state set just above stays as it is.
					if (SettingsPrefs.getInstance(context).getDeleteApk()) {

						FileUtil.deleteFile(StoragePaths.getApkPath(sparseEntity.getApk_packageName()));

					} else if (downloadStae != 6) {// 此应用不是 安装成功 状态
						// 查到file中存在该文件
						String filePath = StoragePaths.getApkPath(sparseEntity.getApk_packageName());
						if (new File(filePath).exists()) {
							// A removed app whose APK is still on disk is marked 5 with its file
							// path, so the entry points at the existing file.
							CrashApplication.getJUNDownloadManager(context).tasksByPackage.get(entry.getKey()).setApk_download_state(5);
							CrashApplication.getJUNDownloadManager(context).tasksByPackage.get(entry.getKey()).setApk_fileSavePath(filePath);
						}
					}
					// Because an entry exists after this break, the null check below skips
					// insertion, so a package keeps at most one entry.
					break;
				}
			}
		}

		// 数据栈中没有该包名的数据时
		if (entities.get(str[1]) == null) {

			// 新建一个对象实例填充 添加到数据栈中
			SparseEntity sparse = new SparseEntity();
			sparse.setApk_packageName(str[1]);
			// For a package that is not installed but has a stored APK, the new entry starts at
			// state 5 with that path; otherwise it takes the incoming state.
			if (downloadStae != 6) {// 此应用不是 安装成功
																	// 状态
				// 查到file中存在该文件
				String filePath = StoragePaths.getApkPath(str[1]);
				if (new File(filePath).exists()) {
					downloadStae = 5;
					sparse.setApk_fileSavePath(filePath);
				}
			}

			sparse.setApk_download_state(downloadStae);
			// 向数据栈中添加一条数据
			entities.put(str[1], sparse);
		}
	}

}
