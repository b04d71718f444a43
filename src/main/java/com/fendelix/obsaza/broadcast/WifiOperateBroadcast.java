/*
 * Listens for Wi-Fi state and connectivity broadcasts; the Wi-Fi state cases do nothing. When
 * connectivity reports a connected network, it posts RefreshGoldBean(true) on the default
 * EventBus. Five seconds later, through mHandler, it runs
 * ReservedDownloadCleaner.removeCompletedReservations with the receiving Context carried as the
 * message object.
 */
package com.fendelix.obsaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.other.ReservedDownloadCleaner;
import com.fendelix.obsaza.tools.AppLogger;

import de.greenrobot.event.EventBus;

public class WifiOperateBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {

			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_ENABLING:

				break;
			case WifiManager.WIFI_STATE_DISABLING:

				break;
			case WifiManager.WIFI_STATE_ENABLED:

				break;
			case WifiManager.WIFI_STATE_DISABLED:

				break;
			case WifiManager.WIFI_STATE_UNKNOWN:

				break;
			}
		}

		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
			// The networkInfo extra is read without a null check, so every connectivity intent
			// handled here must carry it.
			if (NetworkInfo.State.CONNECTED == info.getState()) {

				AppLogger.logError("wifi", "有网络连接");
				EventBus.getDefault().post(new RefreshGoldBean(true));

				Message message = new Message();
				message.obj = context;

				// Each connected broadcast queues its own delayed message, so two connect events
				// in a row give two cleaner runs.
				mHandler.sendMessageDelayed(message, 5000);

			} else {
				AppLogger.logError("wifi", "无网络连接");
			}

		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this receiver, so
	 * handleMessage runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context context = (Context) msg.obj;

			ReservedDownloadCleaner cleaner = new ReservedDownloadCleaner();
			cleaner.removeCompletedReservations(context);

			AppLogger.logDebug("触发两次");

		}
	};

}
