package org.obsaza.soft.wifi.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoNet;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.plugin.StoragePaths;

/**
 * Handles WifiListFetcher results and the update-check reply.
 */
@SuppressLint("HandlerLeak")
class NetworkResultHandler extends Handler {
	final WifiConnectActivity activity;

	NetworkResultHandler(WifiConnectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		database = WifiInfoDb.getInstance(activity.context);
		super.handleMessage(msg);
		// Every message, failures included, clears the flag so the next startScan can run.
		activity.setScanStarted(false);
		WifiInfoDB model;
		switch (msg.what) {
		case 10000:
			@SuppressWarnings("unchecked")
			List<WifiInfoNet> wifiList = (List<WifiInfoNet>) msg.obj;
			if (wifiList != null && wifiList.size() > 0) {
				// Store every network that comes with a password.
				for (int i = 0; i < wifiList.size(); i++) {
					WifiInfoNet info = wifiList.get(i);
					String psk = info.getPsk();
					if (psk != null && !psk.equals("")) {
						model = new WifiInfoDB();
						// ssid, mac and psk each pass through WifiInfoDb.decodePassword before
						// storing.
						model.setSSID(WifiInfoDb.decodePassword(info.getSsid()));
						model.setBSSID(WifiInfoDb.decodePassword(info.getMac()));
						model.setPWD(WifiInfoDb.decodePassword(info.getPsk()));
						model.setIsShare("true");
						model.setLink(info.getLinks());
						model.setReport(info.getReports());
						model.setAuthentication(info.getAuthentication());
						String shop_ico = info.getShop_ico();
						model.setShop_ico(shop_ico);
						// The path is storeLogoDir plus the last segment, so "a/b/logo.png" gives
						// storeLogoDir + "logo.png". A name without "/" is used whole, since
						// lastIndexOf returns -1.
						if (shop_ico != null && !shop_ico.equals(""))
							model.setShop_ico_path(StoragePaths.storeLogoDir + shop_ico.substring(shop_ico.lastIndexOf("/") + 1));
						else
							model.setShop_ico_path("");
						database.saveWifiInfo(model);
					}
				}
				// The service scan and update check run only when the list is non-empty.
				activity.stopScan();
				if (!activity.wifiStatusChecker.isAppInstalled()) {
					activity.wifiStatusChecker.checkUpdate();
				}
			}
			break;
		case -1:
		case 100004:
			LogUtil.logErrorIf("Rowan", "geo fail", true);
			break;
		case 1:
			// The prompt text depends on whether a valid download exists. The prompt is shown
			// either way.
			if (activity.wifiStatusChecker.isDownloadedApkValid()) {
				activity.wifiPromptText.setText("  想要体验完美功能?安装完整版>>");
			} else
				activity.wifiPromptText.setText("  打开WiFi完整版,体验完美功能>>");
			activity.promptLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	WifiInfoDb database;
}
