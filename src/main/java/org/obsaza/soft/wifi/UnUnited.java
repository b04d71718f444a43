/*
 * Screen shown when the device has no network: it lets the user switch wifi on, polls scan results
 * and, once results and connection info appear, builds a network list and hands it to
 * WifiConnectActivity after two seconds. onCreate wires the view, the click listeners, a 15-second
 * count-down timer and a broadcast receiver given the handler that may call openWifi. openWifi
 * starts the timer, whose ticks call scanWifi every 800 ms; a usable scan calls buildWifiList and
 * then startRedirect, which cancels the timer and posts RedirectTask once. The canRetry flag,
 * shared with the listeners, timer and handler, keeps a second openWifi from starting while one is
 * running.
 */
package org.obsaza.soft.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fendelix.obsaza.base.BaseActivity;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.connect.ScanWifiService;
import org.obsaza.soft.wifi.connect.WiFiBroadCast;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.view.WifiOpenView;

/**
 * 设备没有联网activity
 */
public class UnUnited extends BaseActivity {
	private WiFiBroadCast wifiReceiver;
	WifiOpenView wifiView;
	/**
	 * Static, so it holds the metrics of the last created instance; it is -1 until onCreate has
	 * run once.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;
	private WifiManager wifiManager;
	/**
	 * Set by each successful openWifi and cleared by the first startRedirect after it, so
	 * RedirectTask is posted at most once per wifi open.
	 */
	private boolean canJump = true;
	private Handler redirectHandler;
	/**
	 * Minimum gap in milliseconds between accepted taps; ScanClickListener compares it with
	 * lastClickTime.
	 */
	int clickIntervalMs = 800;
	long lastClickTime = 0;
	Handler handler = new WifiScanHandler(this);

	/* 开启wifi后15秒内扫描不到定时器自动重新显示 */
	private WifiScanCountDownTimer time;
	/**
	 * Null until buildWifiList runs with wifi enabled; RedirectTask passes it on.
	 */
	ArrayList<WifiInfoParcelable> wifiList;

	/**
	 * True when openWifi may start; cleared just before each openWifi call.
	 */
	boolean canRetry = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		wifiView = new WifiOpenView(getBaseContext());
		setContentView(wifiView);
		wifiView.getNoWifi().setVisibility(View.GONE);
		wifiView.getWifiOpenReturn().setOnClickListener(
				new BackClickListener(this));
		wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		// Runs 15 s with a tick every 800 ms; each tick rescans, and when it finishes the retry
		// image and no-wifi view return.
		time = new WifiScanCountDownTimer(this, 15000, 800);
		wifiView.getImg().setOnClickListener(new ScanClickListener(this));
		wifiReceiver = new WiFiBroadCast(this, handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is unregistered in onDestroy.
		registerReceiver(wifiReceiver, filter);

	}

	/**
	 * Synchronized with scanWifi and startRedirect on this activity, so timer ticks and handler
	 * calls do not overlap. When setWifiEnabled returns false, a toast is shown and retry is
	 * allowed again; on true the timer starts and a scan runs at once.
	 */
	final synchronized void openWifi() {
		boolean isOpenSuc = wifiManager.setWifiEnabled(true);
		if (isOpenSuc) {
			wifiView.getNoWifi().setVisibility(View.GONE);
			wifiView.showRipple();
			canJump = true;
			if (time != null) {
				time.start();
			} else {
				time = new WifiScanCountDownTimer(this, 15000, 800);
				time.start();
			}
			this.scanWifi();
		} else {
			canRetry = true;
			Toast.makeText(getBaseContext(), "开启WiFi失败,请重新开启",
					Toast.LENGTH_SHORT).show();
		}
	}

	final synchronized void scanWifi() {
		// Results are read before startScan is requested, so this sees the last finished scan; a
		// null result is retried once and then treated as empty.
		List<ScanResult> mScanResults = wifiManager.getScanResults();
		wifiManager.startScan();
		if (mScanResults == null) {
			wifiManager.startScan();
			mScanResults = wifiManager.getScanResults();
			if (mScanResults == null) {
				mScanResults = new ArrayList<ScanResult>();
			}
		}
		// Only a non-empty scan with connection info moves on; otherwise the next timer tick tries
		// again.
		if (mScanResults != null && mScanResults.size() > 0) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				buildWifiList();
				startRedirect();
			}
		}
	}

	/**
	 * Builds the same list as WifiLaunchHelper.buildWifiList but stores it in this.wifiList. For a
	 * configured network "Home" whose entry tag is not 1, status becomes "f"; if the preferences
	 * hold both "Home" and "Home_wifiPwd", that password is set on the entry and saved to
	 * WifiInfoDb.
	 */
	private void buildWifiList() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean WifiIsEnable = wifiManager.isWifiEnabled();
		if (!WifiIsEnable)
			return;
		List<WifiInfoSerializable> wifiList = new ArrayList<WifiInfoSerializable>();
		List<ScanResult> mScanResults = wifiManager.getScanResults();
		DeviceDb deviceInfoDao = DeviceDb.getInstance(getBaseContext());
		WifiInfoDb wifiInfoDao = WifiInfoDb.getInstance(getBaseContext());
		SharedPreferences preference = getBaseContext().getSharedPreferences(
				"wifiinfo", Context.MODE_PRIVATE);
		wifiList.clear();
		if (mScanResults == null) {
			wifiManager.startScan();
			mScanResults = wifiManager.getScanResults();
			if (mScanResults == null) {
				mScanResults = new ArrayList<ScanResult>();
			}
		}
		wifiList.addAll(ScanWifiService.buildWifiList(wifiManager, mScanResults, deviceInfoDao, wifiInfoDao));
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		for (int i = 0; i < wifiList.size(); i++) {
			WifiInfoSerializable wifiinfoselect = wifiList.get(i);
			for (int j = 0; configs != null && j < configs.size(); j++) {
				// Configured SSIDs are stored in quotes, so the quotes are stripped before
				// comparing with scanned names.
				String ssid = configs.get(j).SSID.replace("\"", "");
				if (wifiinfoselect.getSSID().equals(ssid)
						&& wifiinfoselect.getTag() != 1) {
					String temp = preference.getString(ssid, null);
					String pwd = preference.getString(ssid+"_wifiPwd", null);

					wifiinfoselect.setStatus("f");
					if (temp != null && pwd != null) {
						wifiinfoselect.setPwd(pwd);
						WifiInfoDB wifiInfo = new WifiInfoDB();
						wifiInfo.setSSID(ssid);
						wifiInfo.setBSSID(wifiinfoselect.getBSSID());
						wifiInfo.setPWD(pwd);
						wifiInfo.setIsShare(wifiinfoselect.isShare() + "");
						wifiInfoDao.saveWifiInfo(wifiInfo);
						wifiinfoselect.setPwd(pwd);
					}

					wifiList.set(i, wifiinfoselect);
				}
			}
		}
		List<Serializable> favList = new ArrayList<Serializable>();
		if (wifiList.size() > 0) {
			favList.addAll(ScanWifiService.addGroupHeaders(wifiList));

		}
		this.wifiList = new ArrayList<WifiInfoParcelable>();
		this.wifiList.addAll(ScanWifiService.toParcelables(favList));
	}

	public synchronized void startRedirect() {

		// Cancelling first stops further ticks from rescanning; canJump makes later calls do
		// nothing until openWifi sets it again.
		time.cancel();
		if (canJump) {
			this.canJump = false;
			redirectHandler = new Handler();
			redirectHandler.postDelayed(new RedirectTask(this), 2 * 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer and removes any pending RedirectTask so neither acts on the destroyed
		// activity.
		unregisterReceiver(wifiReceiver);
		time.cancel();
		if (redirectHandler != null) {
			redirectHandler.removeCallbacksAndMessages(null);
		}
	}

}
