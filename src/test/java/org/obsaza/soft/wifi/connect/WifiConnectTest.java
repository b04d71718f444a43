package org.obsaza.soft.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.obsaza.soft.wifi.UnUnited;
import org.obsaza.soft.wifi.WifiTestCase;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.view.WifiPasswordPopup;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.zennora.res.Drawable2;
import org.zennora.res.Id;

/** Jobs 5 and 6: connecting to a network from its row, and the header that follows the connection. */
public class WifiConnectTest extends WifiTestCase {
	static final List<String> NOT_CONNECTED = Arrays.asList("未连接", "请连接免费WiFi");

	@Test
	public void freeNetworkConnectsAtOnceAndTheHeaderFollows() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55));
		WifiConnectActivity screen = openList().get();
		tapRow(screen, LOBBY, false);
		assertEquals(Arrays.asList(LOBBY, "正在进行身份验证..."), header(screen));
		assertEquals(Arrays.asList("正在连接"), texts(screen.findViewById(Id.wifi_refresh_layout)));
		WifiConfiguration config = configured(LOBBY);
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertEquals(config.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

		wifiState(NetworkInfo.State.CONNECTING, "\"" + LOBBY + "\"", LOBBY_MAC);
		assertEquals(Arrays.asList(LOBBY, "正在获取Ip..."), header(screen));
		wifiState(NetworkInfo.State.CONNECTED, "\"" + LOBBY + "\"", LOBBY_MAC);
		assertEquals(Arrays.asList(LOBBY, "已连接"), header(screen));
		assertTrue(shows((ImageView) screen.findViewById(Id.wifi_listview_head_device), Drawable2.wifi_device_huawei));
		idleFor(11000);
		assertFalse("连接超时".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void lockedNetworkAsksForThePasswordSavesItAndAsksAgainOnTimeout() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55));
		WifiConnectActivity screen = openList().get();
		tapRow(screen, CAFE, false);
		WifiPasswordPopup popup = popup();
		assertEquals(CAFE, popup.getTitleView().getText().toString());
		popup.getSaveButton().performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		assertEquals(NOT_CONNECTED, header(screen));

		nextTap();
		tapRow(screen, CAFE, false);
		popup = popup();
		((EditText) popup.getContentView().findViewById(Id.wifiedittext_editText1)).setText("coffee2024");
		popup.getSaveButton().performClick();
		idle();
		assertFalse(popup.isShowing());
		assertEquals(Arrays.asList(CAFE, "正在进行身份验证..."), header(screen));
		assertEquals("coffee2024", WifiInfoDb.getInstance(app).findWifiInfo(CAFE, CAFE_MAC).getPWD());
		assertEquals("\"coffee2024\"", configured(CAFE).preSharedKey);

		idleFor(10500);
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
		assertEquals(NOT_CONNECTED, header(screen));
		popup = popup();
		assertEquals(CAFE, popup.getTitleView().getText().toString());
		nextTap();
		popup.getCancelButton().performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void passwordIsSavedInTheDatabaseOfTheFirstVersion() throws Exception {
		java.io.File file = app.getDatabasePath(WifiInfoDb.TABLE_NAME);
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table wifiInfo(bssid varchar(20) primary key unique,ssid varchar(20),pwd varchar(20),isshare varchar(15))");
		old.setVersion(1);
		old.close();
		scanFinds(wpa2(CAFE, CAFE_MAC, -55));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		tapRow(screen, CAFE, false);
		WifiPasswordPopup popup = popup();
		((EditText) popup.getContentView().findViewById(Id.wifiedittext_editText1)).setText("coffee2024");
		popup.getSaveButton().performClick();
		idle();
		assertEquals("coffee2024", WifiInfoDb.getInstance(app).findWifiInfo(CAFE, CAFE_MAC).getPWD());
	}

	@Test
	public void storedAndConfiguredNetworksConnectWithoutAskingAndTheCurrentOneOnlyToasts() throws Exception {
		WifiInfoDB stored = new WifiInfoDB();
		stored.setSSID(CAFE);
		stored.setBSSID(CAFE_MAC);
		stored.setPWD("coffee2024");
		WifiInfoDb.getInstance(app).saveWifiInfo(stored);
		WifiConfiguration office = new WifiConfiguration();
		office.SSID = "\"Office\"";
		office.preSharedKey = "\"officepw\"";
		int officeId = wifi.addNetwork(office);
		scanFinds(wpa2(CAFE, CAFE_MAC, -60), wpa2("Office", "00:00:0c:00:00:03", -60), open(LOBBY, LOBBY_MAC, -60));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();

		tapRow(screen, CAFE, false);
		assertEquals("\"coffee2024\"", configured(CAFE).preSharedKey);
		assertEquals(configured(CAFE).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		nextTap();
		tapRow(screen, "Office", false);
		assertEquals(officeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		assertEquals(1, wifi.getConfiguredNetworks().size());
		assertEquals(officeId, configured("Office").networkId);

		wifiState(NetworkInfo.State.CONNECTED, "\"" + LOBBY + "\"", LOBBY_MAC);
		nextTap();
		tapRow(screen, LOBBY, false);
		assertEquals("已连接当前wifi", ShadowToast.getTextOfLatestToast());
		assertEquals(officeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
	}

	@Test
	public void headerFollowsTheConnectionAndRefreshSpinsAndRescans() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55));
		WifiConnectActivity screen = openList().get();
		assertEquals(NOT_CONNECTED, header(screen));
		String ssid = "\"" + CAFE + "\"";
		wifiState(NetworkInfo.State.CONNECTING, ssid, CAFE_MAC);
		assertEquals(Arrays.asList(CAFE, "正在获取Ip..."), header(screen));
		wifiState(NetworkInfo.State.CONNECTED, ssid, CAFE_MAC);
		assertEquals(Arrays.asList(CAFE, "已连接"), header(screen));
		wifiState(NetworkInfo.State.DISCONNECTING, ssid, CAFE_MAC);
		assertEquals(Arrays.asList(CAFE, "正在断开连接..."), header(screen));
		wifiState(NetworkInfo.State.DISCONNECTED, "<unknown ssid>", null);
		assertEquals(NOT_CONNECTED, header(screen));

		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55), open("Guest", "00:0f:e2:00:00:01", -65));
		screen.findViewById(Id.wifi_refresh_layout).performClick();
		assertNotNull(screen.findViewById(Id.wifi_refresh).getAnimation());
		idle();
		row(screen, "Guest");
	}

	@Test
	public void wifiSwitchedOffLeavesForTheSwitchOnScreen() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		wifiOff();
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_DISABLED));
		idle();
		assertEquals(UnUnited.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals(2, list(screen).getCount());
	}

	private WifiPasswordPopup popup() {
		WifiPasswordPopup popup = (WifiPasswordPopup) shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private WifiConfiguration configured(String ssid) {
		for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
			if (config.SSID.equals("\"" + ssid + "\"")) {
				return config;
			}
		}
		throw new AssertionError(ssid + " is not configured");
	}
}
