package com.fendelix.obsaza.bean;

import android.graphics.drawable.Drawable;

/**
 * 手机中已安装的应用: 包名、名称、图标、版本、各项大小(字节)及是否勾选
 */
public class AppInfoBean {
	private String packageName;
	private String appName;
	private Drawable appIcon;
	private String versionName;
	private boolean cheak;
	public long cacheSize;
	public long dataSize;
	public long appSize;
	public long totalSize;

	public AppInfoBean(String packageName, String appName, Drawable appIcon, String versionName,
			long cacheSize, long dataSize, long appSize, long totalSize) {
		this.packageName = packageName;
		this.appName = appName;
		this.appIcon = appIcon;
		this.versionName = versionName;
		this.cacheSize = cacheSize;
		this.dataSize = dataSize;
		this.appSize = appSize;
		this.totalSize = totalSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isCheak() {
		return cheak;
	}

	public void setCheak(boolean cheak) {
		this.cheak = cheak;
	}
}
