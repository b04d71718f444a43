/*
 * Toggles an app's checked state when its row in the uninstall list is tapped. It updates the
 * row's checkbox image, the fragment's selected count and the delete bar.
 */
package com.fendelix.obsaza.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fendelix.obsaza.adapter.AppUninstallViewHolder;
import com.fendelix.obsaza.bean.AppInfoBean;

import org.FendeLix.R;

class UnloadItemClickListener implements OnItemClickListener {
	final ApplicationUnloadFragment fragment;
	UnloadItemClickListener(ApplicationUnloadFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions outside the list, such as -1 or, for a list of 3 apps, position 3.
		if (position <= -1 || position >= fragment.appList.size()) {
			return;
		}
		// The cast assumes each row carries an AppUninstallViewHolder as its tag.
		AppUninstallViewHolder holder = (AppUninstallViewHolder) view.getTag();
		AppInfoBean appInfo = fragment.appList.get(position);
		if (appInfo.isCheak()) {
			appInfo.setCheak(false);
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_false);
			// The count goes down on uncheck and up on check, so it tracks the number of checked
			// apps.
			fragment.selectedCount--;
		} else {
			appInfo.setCheak(true);
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_true);
			fragment.selectedCount++;
		}
		fragment.appList.set(position, appInfo);
		fragment.updateDeleteBar();
		fragment.appAdapter.setApps(fragment.appList);
	}
}
