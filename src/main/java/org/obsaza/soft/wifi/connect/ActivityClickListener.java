package org.obsaza.soft.wifi.connect;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	final WifiConnectActivity activity;

	ActivityClickListener(WifiConnectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancel hides the prompt and return finishes the screen. The prompt text opens the installed
	 * app or installs a valid download, then hides the prompt.
	 */
	public void onClick(View view) {
		if (view.getId() == org.zennora.res.R.id.wififragment_cancle)
			activity.promptLayout.setVisibility(View.GONE);
		else if (view.getId() == org.zennora.res.R.id.wififragment_wifi) {
			if (activity.wifiStatusChecker.isAppInstalled()) {
				activity.wifiStatusChecker.launchApp();
			} else {
				// With neither an installed app nor a valid download, the tap only hides the
				// prompt.
				if (activity.wifiStatusChecker.isDownloadedApkValid())
					activity.wifiStatusChecker.installUpdate();
			}
			activity.promptLayout.setVisibility(View.GONE);
		} else if (view.getId() == org.zennora.res.R.id.wifi_connect_fragment_return)
			activity.finish();
	}
}
