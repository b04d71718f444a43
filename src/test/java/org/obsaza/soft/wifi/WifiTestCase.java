package org.obsaza.soft.wifi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.MenuSteps;
import com.fendelix.obsaza.menu.MenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.FendeLix.R;
import org.junit.Before;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.connect.ScanWifiService;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.LocationDb;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.StoragePaths;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.zennora.res.Id;

/**
 * The device of the Wi-Fi tests: Robolectric's WifiManager and ConnectivityManager, changed and
 * broadcast as the system does, a geocoder that names the place of AppTestCase's location, and the
 * system's part in bound services: ScanWifiService is created when WifiConnectActivity binds it and
 * destroyed when its one client goes.
 */
@Config(shadows = WifiTestCase.PlaceGeocoder.class)
public abstract class WifiTestCase extends AppTestCase {
	protected static final String CAFE = "Cafe-Futian", CAFE_MAC = "c8:3a:35:10:20:30";
	protected static final String LOBBY = "OpenLobby", LOBBY_MAC = "00:e0:fc:aa:bb:cc";
	protected static final String HOME = "HomeNet", HOME_MAC = "00:27:19:01:01:01";

	/** The device's geocoder: the AppTestCase location lies in 深圳市, 广东省. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.SIMPLIFIED_CHINESE);
			address.setAdminArea("广东省");
			address.setLocality("深圳市");
			return Arrays.asList(address);
		}
	}

	protected Application app;
	protected WifiManager wifi;
	protected ConnectivityManager connectivity;
	protected ServiceController<ScanWifiService> scanService;

	@Before
	public void device() throws Exception {
		app = org.robolectric.RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app keeps these per process; each test is a fresh install.
		WifiInfoDb.instance = null;
		DeviceDb.instance = null;
		java.lang.reflect.Field location = LocationDb.class.getDeclaredField("instance");
		location.setAccessible(true);
		location.set(null, null);
		WifiConnectActivity.statusText = "";
		WifiConnectActivity.statusDetail = "";
		for (String path : new String[] {StoragePaths.wifiApkPath, StoragePaths.wifiApkTmpPath, StoragePaths.storeLogoDir + "wifi_cafe.png",
				StoragePaths.storeLogoDir + "wifi_books.png"}) {
			new File(path).delete();
		}
		hostScanService();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPostCreated(Activity activity, Bundle state) {
				if (activity instanceof WifiConnectActivity) {
					scanService.create();
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity instanceof WifiConnectActivity) {
					scanService.destroy();
					hostScanService();
				}
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}
		});
	}

	private void hostScanService() {
		scanService = Robolectric.buildService(ScanWifiService.class);
		Intent bind = new Intent(app, ScanWifiService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), scanService.get().onBind(null));
	}

	protected static ScanResult network(String ssid, String bssid, String capabilities, int dbm) {
		return ShadowScanResult.newInstance(ssid, bssid, capabilities, dbm, 2412);
	}

	protected static ScanResult open(String ssid, String bssid, int dbm) {
		return network(ssid, bssid, "[ESS]", dbm);
	}

	protected static ScanResult wpa2(String ssid, String bssid, int dbm) {
		return network(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", dbm);
	}

	/** What the next scans find. */
	protected void scanFinds(ScanResult... results) {
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
	}

	/** The active network: Wi-Fi, mobile data, or none. */
	protected void activeNetwork(Integer type) {
		shadowOf(connectivity).setActiveNetworkInfo(type == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Wi-Fi switched off, as the user does in the system settings. */
	protected void wifiOff() {
		wifi.setWifiEnabled(false);
	}

	/** The Wi-Fi connection's state as the system reports it, with its broadcast. */
	protected void wifiState(NetworkInfo.State state, String ssid, String bssid) {
		ShadowWifiInfo info = Shadow.extract(wifi.getConnectionInfo());
		info.setSSID(ssid);
		info.setBSSID(bssid);
		info.setSupplicantState(state == NetworkInfo.State.CONNECTED ? SupplicantState.COMPLETED
				: state == NetworkInfo.State.CONNECTING ? SupplicantState.ASSOCIATING : SupplicantState.DISCONNECTED);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
		idle();
	}

	/** The menu key, page 2 of the menu, its Wi-Fi item; returns the menu screen. */
	protected Activity tapMenuWifi(SlidingActivity main) throws Exception {
		main.onMenuOpened(0, null);
		MenuActivity menu = (MenuActivity) waitForActivity(main, MenuActivity.class, 5000);
		((android.support.v4.view.ViewPager) menu.findViewById(R.id.my_viewpager)).setCurrentItem(1);
		idle();
		MenuSteps.tap(menu, "WiFi");
		return menu;
	}

	/** The recommend tab's Wi-Fi tile. */
	protected static void tapWifiTile(final SlidingActivity main) throws Exception {
		waitUntil(() -> main.findViewById(R.id.classify_down_recommend_one) != null, 10000);
		main.findViewById(R.id.classify_down_recommend_one).performClick();
		idle();
	}

	/** Runs the looper and the app's threads until the screen starts one of the class; builds it. */
	protected <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idleFor(100);
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
				return Robolectric.buildActivity(cls, next).setup();
			}
			Thread.sleep(20);
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	/** From the program's start, on Wi-Fi, through the recommend tab's tile to the network list. */
	protected ActivityController<WifiConnectActivity> openList() throws Exception {
		SlidingActivity main = startApp();
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		tapWifiTile(main);
		return started(main, WifiConnectActivity.class);
	}

	protected static ListView list(Activity screen) {
		return (ListView) screen.findViewById(Id.wifi_lianjie_listView1);
	}

	/** The list's entries below its header: group titles and network names. */
	protected static List<String> entries(Activity screen) {
		ListView list = list(screen);
		List<String> out = new ArrayList<String>();
		for (int i = 1; i < list.getCount(); i++) {
			WifiInfoParcelable entry = (WifiInfoParcelable) list.getItemAtPosition(i);
			out.add(entry.getNonius() != null ? entry.getNonius() : entry.getWifiInfo().getSSID());
		}
		return out;
	}

	/** The row of the network, scrolled into view; null when the list has none. */
	protected static View findRow(Activity screen, String ssid) {
		ListView list = list(screen);
		for (int position = 1; position < list.getCount(); position++) {
			list.setSelection(position);
			idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (list.getPositionForView(child) > 0 && find(child, ssid) != null) {
					return child;
				}
			}
		}
		return null;
	}

	protected static View row(Activity screen, String ssid) {
		View row = findRow(screen, ssid);
		assertNotNull("no row shows " + ssid, row);
		return row;
	}

	/** Taps the left part of the network's row (connect), or the right part (details). */
	protected static void tapRow(Activity screen, String ssid, boolean details) {
		View row = row(screen, ssid);
		int[] parts = details ? new int[] {Id.wifi_listview_item_type1_right, Id.wifi_listview_item_type2_right}
				: new int[] {Id.wifi_listview_item_type1_left, Id.wifi_listview_item_type2_left};
		for (int part : parts) {
			if (row.findViewById(part).isShown()) {
				row.findViewById(part).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no part to tap in the row of " + ssid);
	}

	/** The header's network name and state. */
	protected static List<String> header(Activity screen) {
		return texts(screen.findViewById(Id.wifi_current_layout));
	}

	/** Waits out the app's guard against double taps (a second on the wall clock) before the next tap. */
	protected static void nextTap() throws InterruptedException {
		Thread.sleep(1000);
	}

	/** Whether the image view shows the drawable of the resource. */
	protected static boolean shows(ImageView view, int drawable) {
		return view.getDrawable().getConstantState().equals(view.getContext().getResources().getDrawable(drawable).getConstantState());
	}
}
