package org.obsaza.soft.wifi.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;

import java.io.File;

public class UpdateChecker {
	static final String WIFI_PACKAGE = "org.obsaza.soft.wifi";
	private Context context;
	final Handler handler;
	boolean downloading = false;

	public UpdateChecker(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public boolean isAppInstalled() {
		try {
			return context.getPackageManager().getPackageInfo(WIFI_PACKAGE, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isDownloadedApkValid() {
		if (!new File(StoragePaths.wifiApkPath).exists()) {
			return false;
		}
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(StoragePaths.wifiApkPath, 0);
		return info != null && WIFI_PACKAGE.equals(info.packageName);
	}

	public void launchApp() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(WIFI_PACKAGE);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void installUpdate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(StoragePaths.wifiApkPath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void checkUpdate() {
		if (isDownloadedApkValid()) {
			handler.sendEmptyMessage(1);
			return;
		}
		if (downloading) {
			return;
		}
		downloading = true;
		File tmp = new File(StoragePaths.wifiApkTmpPath);
		tmp.getParentFile().mkdirs();
		tmp.delete();
		new HttpUtils().download(ApiUrls.wifiApkUrl(), StoragePaths.wifiApkTmpPath,
				new WifiApkDownloadCallback(this));
	}
}
