package org.obsaza.soft.wifi.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.obsaza.soft.wifi.WifiListFetcher;
import com.fendelix.obsaza.base.BaseActivity;
import org.obsaza.soft.wifi.bean.WifiInfoNet;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.plugin.UpdateChecker;
import org.obsaza.soft.wifi.plugin.ViewUtil;
import org.obsaza.soft.wifi.view.MyListView;

/**
 * Lists nearby networks, binds ScanWifiService for scans and shows the connection state in a list
 * header.
 */
public class WifiConnectActivity extends BaseActivity {
	LinearLayout tagLayout;
	TextView tagText;
	RelativeLayout loadingLayout;
	private ImageView returnButton;
	ScanWifiService scanService;
	UpdateChecker wifiStatusChecker;
	private LinearLayout cancelLayout;
	TextView wifiPromptText;
	LinearLayout promptLayout;
	/**
	 * Filled from the display metrics in onCreate. It stays -1 until an instance has been created.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	Context context;

	private MyListView listView;
	private final int goldRequestCode = 3331;
	private final String externalKey = "external";
	private final String goldActionName = "org.fendelix.gold_action";

	private List<WifiInfoNet> netWifiList = new ArrayList<WifiInfoNet>();
	private List<WifiInfoParcelable> parcelableWifiList = new ArrayList<WifiInfoParcelable>();
	WifiListAdapter wifiAdapter;
	WifiStatusView headerView;
	List<WifiInfoParcelable> cachedWifiList = new ArrayList<WifiInfoParcelable>();

	/**
	 * While true, the next empty scan result shows one toast. Connect and disconnect events set it
	 * back to true.
	 */
	boolean toastShown = true;
	public static final String scanAction = org.obsaza.soft.wifi.plugin.StoragePaths.wifiApkPath;
	public static final String connectAction = org.obsaza.soft.wifi.plugin.StoragePaths.wifiApkTmpPath;

	private WiFiBroadCast wifiBroadcastReceiver;

	public static String statusText = "";
	public static String statusDetail = "";
	public static double latitude = 0;
	public static double longitude = 0;

	private ScanResultReceiver scanResultReceiver;

	private ServiceConnection serviceConnection = new WifiServiceConnection(this);

	/**
	 * Cleared just before the first switch to UnUnited, so that switch happens at most once per
	 * instance.
	 */
	boolean redirectPending = true;

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	/**
	 * Guards startScan. NetworkResultHandler sets it back to false on every message it handles.
	 */
	private boolean scanStarted = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getBaseContext();
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		setContentView(org.zennora.res.R.layout.wifi_connect_fragment);
		this.initViews();
		wifiStatusChecker = new UpdateChecker(context, resultHandler);

		scanResultReceiver = new ScanResultReceiver(this, uiHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcase.scanwifi.service.library");
		// The flag-taking overload exists only from API 33. NOT_EXPORTED limits delivery to this
		// app, which matches the package-scoped broadcast that ScanServiceHandler sends.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(scanResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(scanResultReceiver, filter);
		}
		Intent intent = new Intent(context, ScanWifiService.class);
		// scanService stays null until onServiceConnected runs, so stopScan does nothing before
		// then.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		wifiBroadcastReceiver = new WiFiBroadCast(this, wifiHandler);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter3.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(wifiBroadcastReceiver, filter3);

		Intent startIntent = this.getIntent();
		// A list handed over by the launching screen is shown at once. Null or empty leaves the
		// adapter on its initial empty list.
		List<WifiInfoParcelable> rememberWifiList = startIntent.getParcelableArrayListExtra("ArrayList<WifiInfoParcelable>");
		if (rememberWifiList != null && rememberWifiList.size() > 0)
			wifiAdapter.setItems(rememberWifiList);
	}

	@SuppressLint("HandlerLeak")
	private Handler wifiHandler = new WifiStateHandler(this);

	private NetworkResultHandler resultHandler = new NetworkResultHandler(this);

	private void initViews() {
		listView = (MyListView) findViewById(org.zennora.res.R.id.wifi_lianjie_listView1);
		tagLayout = (LinearLayout) findViewById(org.zennora.res.R.id.wifi_tag_layout);
		tagText = (TextView) findViewById(org.zennora.res.R.id.wifi_tag_txt);
		promptLayout = (LinearLayout) findViewById(org.zennora.res.R.id.wififragment_lay);
		cancelLayout = (LinearLayout) findViewById(org.zennora.res.R.id.wififragment_cancle);
		wifiPromptText = (TextView) findViewById(org.zennora.res.R.id.wififragment_wifi);
		loadingLayout = (RelativeLayout) findViewById(org.zennora.res.R.id.wififragment_loading_layout);
		returnButton = (ImageView) findViewById(org.zennora.res.R.id.wifi_connect_fragment_return);

		cancelLayout.setOnClickListener(clickListener);
		wifiPromptText.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		ViewUtil.applyClickEffect(returnButton);

		headerView = new WifiStatusView(context, this);
		// The header is added before setAdapter, as older list views require. It takes list
		// position 0, which ListScrollListener relies on.
		listView.addHeaderView(headerView);

		wifiAdapter = new WifiListAdapter(context, parcelableWifiList, listView, headerView);

		listView.setAdapter(wifiAdapter);
		headerView.setWifiConnectAdapter(wifiAdapter);
		listView.setOnScrollListener(scrollListener);
	}

	View.OnClickListener clickListener = new ActivityClickListener(this);

	@Override
	public void onStart() {
		super.onStart();

		// The overlay shows on every start. onResume hides it again if a result is already cached;
		// otherwise the next UiMessageHandler message hides it.
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cachedWifiList != null && cachedWifiList.size() > 0)
			loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		wifiAdapter.onDisconnected();
		if (scanResultReceiver != null) {
			unregisterReceiver(scanResultReceiver);
		}

		if (wifiBroadcastReceiver != null) {
			unregisterReceiver(wifiBroadcastReceiver);
		}
		if (scanService != null) {
			unbindService(serviceConnection);
		}
		// Pending WifiStateHandler messages are dropped so none run after destruction.
		wifiHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Results of this fetch arrive on NetworkResultHandler.
	 */
	public void scanForResults() {
		startScan(resultHandler);
	}

	// Only one fetch runs at a time; the result handler clears the flag.
	public void startScan(Handler handler) {
		if (!scanStarted) {
			scanStarted = true;
			new Thread(new WifiListFetcher(context, handler)).start();
		}
	}

	public void setScanStarted(boolean scanStarted) {
		this.scanStarted = scanStarted;
	}

	/**
	 * isBroadCast true marks a real connect: it sets the prompt from the installed or downloaded
	 * state and marks the adapter connected. False only shows the not-connected status, and
	 * wifiinfo may then be null.
	 */
	public void showConnectedState(WifiInfo wifiinfo, boolean isBroadCast) {
		if (headerView != null) {
			toastShown = true;

			if (isBroadCast) {
				if (wifiStatusChecker != null) {
					if (wifiStatusChecker.isAppInstalled()) {
						wifiPromptText.setText("  打开WiFi完整版,体验完美功能>>");
						promptLayout.setVisibility(View.VISIBLE);
					} else {
						if (wifiStatusChecker.isDownloadedApkValid()) {
							wifiPromptText.setText("  想要体验完美功能?安装完整版>>");
							promptLayout.setVisibility(View.VISIBLE);
						} else
							promptLayout.setVisibility(View.GONE);
					}
				}
				wifiAdapter.onConnected();
				headerView.setConnectedWiFi(wifiinfo);
			} else
				headerView.showStatus("未连接", "请连接免费WiFi");
		}
	}

	public void showConnectingState(WifiInfo connectingInfo) {
		if (headerView != null) {
			// Null, empty, "0x" and "<unknown ssid>" are all treated as no network.
			if (connectingInfo == null || connectingInfo.getSSID() == null || connectingInfo.getSSID().equals("") || connectingInfo.getSSID().equals("0x")
					|| connectingInfo.getSSID().equals("<unknown ssid>")) {
				headerView.showStatus("未连接", "请连接免费WiFi");
			} else {
				// getSSID returns the name in quotes, so "\"Cafe\"" is shown as Cafe.
				String ssid = connectingInfo.getSSID().toString().replace("\"", "").trim();
				headerView.showStatus(ssid, "正在获取Ip...");
			}
		}
	}

	public void showDisconnectedState() {
		if (headerView != null) {
			promptLayout.setVisibility(View.GONE);
			toastShown = true;
			headerView.resetState();
			// While the adapter state is "CONNECTING", the header is left cleared instead of
			// showing not connected.
			if (!wifiAdapter.getConnectionState().equals("CONNECTING"))
				headerView.showStatus("未连接", "请连接免费WiFi");
		}
	}

	public void showDisconnectingState(WifiInfo disInfo) {
		if (headerView != null) {
			if (disInfo == null || disInfo.getSSID() == null || disInfo.getSSID().equals("") || disInfo.getSSID().equals("0x") || disInfo.getSSID().equals("<unknown ssid>")) {
				headerView.showStatus("未连接", "请连接免费WiFi");
			} else {
				String ssid = disInfo.getSSID().toString().replace("\"", "").trim();
				headerView.showStatus(ssid, "正在断开连接...");
			}
		}
	}

	/**
	 * Replaces the list with one entry whose nonius and wifi info are both null. UiMessageHandler
	 * builds the same entry for an empty scan.
	 */
	public void resetWifiList() {
		List<WifiInfoParcelable> newWifiList = new ArrayList<WifiInfoParcelable>();
		WifiInfoParcelable nullInfo = new WifiInfoParcelable();
		nullInfo.setNonius(null);
		nullInfo.setWifiInfo(null);
		newWifiList.add(nullInfo);
		if (wifiAdapter != null && newWifiList != null && newWifiList.size() > 0) {
			wifiAdapter.setItems(newWifiList);
		}
	}

	public void showRefreshText() {
		headerView.getRefresh_Text().setText("刷新一下");
	}

	/**
	 * Asks the bound service for one scan. Does nothing while unbound.
	 */
	public synchronized void stopScan() {
		if (scanService != null) {
			scanService.scanWifi();
		}
	}

	Handler uiHandler = new UiMessageHandler(this);

}
