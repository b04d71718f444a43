/*
 * Keeps the uninstall list in step with package removals. On ACTION_PACKAGE_REMOVED it drops the
 * matching app from the fragment's list and lowers the selected count if that app was checked. It
 * then pushes the list to the adapter and updates the title count.
 */
package com.fendelix.obsaza.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendelix.obsaza.tools.AppLogger;

class PackageRemovedReceiver extends BroadcastReceiver {
	final ApplicationUnloadFragment fragment;
	PackageRemovedReceiver(ApplicationUnloadFragment fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageNameStr = intent.getDataString();
			// The data string is a "package:" URI, so everything after the last colon is the bare
			// package name.
			String packageName = packageNameStr.substring(packageNameStr.lastIndexOf(":") + 1);
			AppLogger.logWarn("Can", "卸载了:" + packageName + "包名的程序");
			for (int i = 0; i < fragment.appList.size(); i++) {
				if (fragment.appList.get(i).getPackageName().equals(packageName)) {
					if (fragment.appList.get(i).isCheak()) {
						fragment.selectedCount--;
					}
					fragment.updateDeleteBar();
					fragment.appList.remove(i);
					// Stops at the first match, so each broadcast removes at most one entry.
					break;
				}
			}
			fragment.appAdapter.setApps(fragment.appList);
			fragment.updateTitleCount();
		}
	}
}
