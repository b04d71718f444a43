package org.obsaza.soft.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.GridView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.menu.MenuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.FendeLix.R;
import org.junit.Before;
import org.obsaza.soft.wifi.connect.ScanWifiService;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The device of the Wi-Fi tests: Robolectric's WifiManager and ConnectivityManager, set and told of
 * changes as the system does, a geocoder that names the place of AppTestCase's location, and the
 * scan service that the system starts when WifiConnectActivity binds it.
 */
@Config(shadows = WifiTestCase.PlaceGeocoder.class)
public abstract class WifiTestCase extends AppTestCase {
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

	protected Context app;
	protected WifiManager wifi;
	protected ConnectivityManager connectivity;
	protected ServiceController<ScanWifiService> scanService;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The app keeps these per process; each test is a fresh install.
		WifiInfoDb.instance = null;
		DeviceDb.instance = null;
		WifiConnectActivity.statusText = "";
		WifiConnectActivity.statusDetail = "";
	}

	protected static ScanResult network(String ssid, String bssid, String capabilities, int dbm) {
		return ShadowScanResult.newInstance(ssid, bssid, capabilities, dbm, 2412);
	}

	/** What the next scans find. */
	protected void scanFinds(ScanResult... results) {
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
	}

	/** The active network: Wi-Fi, mobile data, or none. */
	protected void onWifi() {
		active(ConnectivityManager.TYPE_WIFI);
	}

	protected void onMobile() {
		active(ConnectivityManager.TYPE_MOBILE);
	}

	protected void offline() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	private void active(int type) {
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** Wi-Fi switched off by the user before the test. */
	protected void wifiOff() {
		wifi.setWifiEnabled(false);
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
	}

	/** The system's service host: WifiConnectActivity's bindService gets this service's binder. */
	protected void hostScanService() {
		scanService = Robolectric.buildService(ScanWifiService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, ScanWifiService.class), scanService.get().onBind(null));
	}

	/** The Wi-Fi connection's state as the system reports it, with its broadcast. */
	protected void wifiState(NetworkInfo.State state, String ssid, String bssid) {
		WifiInfo info = wifi.getConnectionInfo();
		ShadowWifiInfo shadow = Shadow.extract(info);
		shadow.setSSID(ssid);
		shadow.setBSSID(bssid);
		shadow.setSupplicantState(state == NetworkInfo.State.CONNECTED ? SupplicantState.COMPLETED
				: state == NetworkInfo.State.CONNECTING ? SupplicantState.ASSOCIATING : SupplicantState.DISCONNECTED);
		NetworkInfo.DetailedState detailed = NetworkInfo.DetailedState.valueOf(state.name());
		NetworkInfo network = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		if (state == NetworkInfo.State.CONNECTED) {
			shadowOf(connectivity).setActiveNetworkInfo(network);
		}
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
		idle();
	}

	/** Menu key, page 2 of the menu, the Wi-Fi item (position 7); returns the menu screen. */
	protected Activity tapMenuWifi(SlidingActivity main) throws Exception {
		main.onMenuOpened(0, null);
		MenuActivity menu = (MenuActivity) waitForActivity(main, MenuActivity.class, 5000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) menu.findViewById(R.id.my_viewpager);
		pager.setCurrentItem(1);
		idle();
		GridView grid = null;
		for (GridView candidate : grids(pager)) {
			if (candidate.getCount() == 8) {
				grid = candidate;
			}
		}
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		idle();
		return menu;
	}

	private static List<GridView> grids(android.view.View view) {
		List<GridView> out = new ArrayList<GridView>();
		if (view instanceof GridView) {
			out.add((GridView) view);
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(grids(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** The recommend tab's Wi-Fi tile. */
	protected void tapWifiTile(SlidingActivity main) {
		main.findViewById(R.id.classify_down_recommend_one).performClick();
		idle();
	}
}
