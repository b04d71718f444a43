/*
 * Binder callback that copies a package's size figures into an AppInfoBean and stores their total
 * on the fragment's current app.
 */
package com.fendelix.obsaza.menu;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.fendelix.obsaza.bean.AppInfoBean;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final ApplicationUnloadFragment fragment;
	private AppInfoBean appInfo;


	public PackageSizeObserver(ApplicationUnloadFragment fragment, AppInfoBean appInfo) {
		super();
		this.fragment = fragment;
		this.appInfo = appInfo;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded){
		appInfo.cacheSize = pStats.cacheSize;
		appInfo.dataSize = pStats.dataSize;
		appInfo.appSize = pStats.codeSize;
		// The total is cache + data + code; for example, 1000 + 2000 + 5000 = 8000 bytes.
		appInfo.totalSize = appInfo.cacheSize + appInfo.dataSize + appInfo.appSize;
		fragment.currentApp.appSize = appInfo.totalSize;
	}
}
