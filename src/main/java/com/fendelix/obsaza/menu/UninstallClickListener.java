/*
 * Starts the system uninstall screen for each checked app in the fragment's list, or shows a toast
 * when nothing is checked.
 */
package com.fendelix.obsaza.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.tools.ToastUtil;

class UninstallClickListener implements OnClickListener {
	final ApplicationUnloadFragment fragment;
	UninstallClickListener(ApplicationUnloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The check relies on selectedCount, so that count must stay in step with the checked
		// flags in appList.
		if (fragment.selectedCount != 0) {
			for (int i = 0; i < fragment.appList.size(); i++) {
				if (fragment.appList.get(i).isCheak()) {
					Uri uri = Uri.parse("package:" + fragment.appList.get(i).getPackageName());
					Intent delIntent = new Intent(Intent.ACTION_DELETE, uri);
					// NEW_TASK is required when starting an activity from a context that is not an
					// Activity.
					delIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// One uninstall request is started for each checked app.
					fragment.context.startActivity(delIntent);
				}
			}
		} else {
			ToastUtil.showShortIf(fragment.context, "没有选择要卸载的软件", true);
		}
	}
}
