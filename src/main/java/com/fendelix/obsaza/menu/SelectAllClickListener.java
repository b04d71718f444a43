/*
 * Handles a click that resets the uninstall selection. It unchecks every app, pushes the list back
 * to the adapter and sets the selected count to zero, so the delete bar matches.
 */
package com.fendelix.obsaza.menu;

import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.bean.AppInfoBean;

class SelectAllClickListener implements OnClickListener {
	final ApplicationUnloadFragment fragment;

	SelectAllClickListener(ApplicationUnloadFragment fragment) {
		this.fragment = fragment;
	}


	// Clears the selection of every listed app
	@Override
	public void onClick(View view) {
		for (int i = 0; i < fragment.appList.size(); i++) {
			AppInfoBean appInfo = fragment.appList.get(i);
			appInfo.setCheak(false);
			fragment.appList.set(i, appInfo);
		}
		fragment.appAdapter.setApps(fragment.appList);
		// Setting zero directly keeps the count equal to the number of checked apps, which is now
		// none, whatever its earlier value was.
		fragment.selectedCount = 0;
		fragment.updateDeleteBar();
	}
}
