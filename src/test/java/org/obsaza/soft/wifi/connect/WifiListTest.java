package org.obsaza.soft.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.obsaza.soft.wifi.WifiTestCase;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.zennora.res.Drawable2;
import org.zennora.res.Id;

/** Jobs 3 and 4: the scan service's list, its groups, and what a row shows. */
public class WifiListTest extends WifiTestCase {
	@Test
	public void serviceScansAtOnceThenEveryThirtySecondsUntilUnbound() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55));
		ActivityController<WifiConnectActivity> controller = openList();
		WifiConnectActivity screen = controller.get();
		assertEquals(View.GONE, screen.findViewById(Id.wififragment_loading_layout).getVisibility());
		assertTrue(texts(screen).containsAll(Arrays.asList("免费WiFi(1)", LOBBY, "加密WiFi(1)", CAFE)));

		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55), open("Guest", "00:0f:e2:00:00:01", -65));
		idleFor(29000);
		assertNull(findRow(screen, "Guest"));
		idleFor(1500);
		row(screen, "Guest");
		assertTrue(entries(screen).contains("免费WiFi(2)"));

		screen.findViewById(Id.wifi_connect_fragment_return).performClick();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		int scans = scanBroadcasts();
		idleFor(61000);
		assertEquals(scans, scanBroadcasts());
	}

	@Test
	public void freeGroupTakesOpenStoredConfiguredAndCurrentNetworks() throws Exception {
		WifiInfoDB stored = new WifiInfoDB();
		stored.setSSID("Stored");
		stored.setBSSID("00:00:0c:00:00:02");
		stored.setPWD("secret12");
		WifiInfoDb.getInstance(app).saveWifiInfo(stored);
		WifiConfiguration office = new WifiConfiguration();
		office.SSID = "\"Office\"";
		office.preSharedKey = "\"officepw\"";
		wifi.addNetwork(office);
		wifiState(NetworkInfo.State.CONNECTED, "\"" + HOME + "\"", HOME_MAC);
		scanFinds(wpa2("Locked", "00:00:0c:00:00:01", -60), wpa2("Stored", "00:00:0c:00:00:02", -60),
				wpa2("Office", "00:00:0c:00:00:03", -60), wpa2(HOME, HOME_MAC, -60), open(LOBBY, LOBBY_MAC, -60));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		assertEquals(Arrays.asList("免费WiFi(4)", "Stored", "Office", HOME, LOBBY, "加密WiFi(1)", "Locked"), entries(screen));
	}

	@Test
	public void emptyGroupsShowPlaceholdersAndAnEmptyScanToasts() throws Exception {
		scanFinds(wpa2(CAFE, CAFE_MAC, -60));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		assertTrue(texts(screen).containsAll(Arrays.asList("免费WiFi(0)", "暂时没有发现免费Wi-Fi", "加密WiFi(1)", CAFE)));

		scanFinds(open(LOBBY, LOBBY_MAC, -60));
		screen.findViewById(Id.wifi_refresh_layout).performClick();
		idle();
		assertTrue(texts(screen).containsAll(Arrays.asList("免费WiFi(1)", LOBBY, "加密WiFi(0)", "暂时没有发现加密Wi-Fi")));
		assertNull(ShadowToast.getTextOfLatestToast());

		scanFinds();
		nextTap();
		screen.findViewById(Id.wifi_refresh_layout).performClick();
		idle();
		assertEquals("获取不到任何WiFi信号", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("获取不到任何WiFi信号"), texts(list(screen).getChildAt(1)));
	}

	@Test
	public void rowsShowNetworkSecuritySignalVendorAndDetails() throws Exception {
		List<ScanResult> found = new ArrayList<ScanResult>(Arrays.asList(open(LOBBY, LOBBY_MAC, -70),
				network(HOME, HOME_MAC, "[WPA-PSK-TKIP][ESS]", -85)));
		for (int i = 1; i <= 6; i++) {
			found.add(wpa2("Net" + i, "00:00:00:00:00:0" + i, -80));
		}
		scanFinds(found.toArray(new ScanResult[0]));
		WifiConnectActivity screen = openList().get();

		View lobby = row(screen, LOBBY);
		assertTrue(texts(lobby).containsAll(Arrays.asList(LOBBY, "开放、无密码 | 请谨慎使用", "0次连接", "0次举报", "60%")));
		assertTrue(shows((ImageView) lobby.findViewById(Id.wifi_item_type1_img), Drawable2.fendelix_wifi_index_status_off_3));
		assertTrue(shows((ImageView) lobby.findViewById(Id.wifi_listview_item_type1_device), Drawable2.wifi_device_huawei));
		assertEquals(View.GONE, lobby.findViewById(Id.wifi_item_type1_isshare).getVisibility());
		assertEquals(View.GONE, lobby.findViewById(Id.wifi_listview_certificate_img).getVisibility());
		View home = row(screen, HOME);
		assertEquals(Arrays.asList(HOME, "通过WPA进行保护", "30%"), texts(home));
		assertTrue(shows((ImageView) home.findViewById(Id.wifi_item_type2_img), Drawable2.fendelix_wifi_index_status_off_2));
		assertTrue(shows((ImageView) home.findViewById(Id.wifi_listview_item_type2_device), Drawable2.wifi_device_tp_link));

		tapRow(screen, HOME, true);
		assertEquals(Arrays.asList("30%", "WPA PSK", HOME_MAC), texts(row(screen, HOME).findViewById(Id.wifi_listview_item_menu)));
		tapRow(screen, LOBBY, true);
		assertEquals(Arrays.asList("60%", "开放、无密码", LOBBY_MAC), texts(row(screen, LOBBY).findViewById(Id.wifi_listview_item_menu)));
		assertEquals(View.GONE, row(screen, HOME).findViewById(Id.wifi_listview_item_menu).getVisibility());

		View tag = screen.findViewById(Id.wifi_tag_layout);
		list(screen).setSelection(0);
		idle();
		assertEquals(View.GONE, tag.getVisibility());
		list(screen).setSelection(5);
		idle();
		assertEquals(View.VISIBLE, tag.getVisibility());
		assertEquals(Arrays.asList("加密WiFi(7)"), texts(tag));
	}

	@Test
	public void withOnlyLockedNetworksTheStickyTagNamesTheLockedGroup() throws Exception {
		List<ScanResult> found = new ArrayList<ScanResult>();
		for (int i = 1; i <= 8; i++) {
			found.add(wpa2("Net" + i, "00:00:00:00:00:0" + i, -80));
		}
		scanFinds(found.toArray(new ScanResult[0]));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		list(screen).setSelection(4);
		idle();
		assertEquals(Arrays.asList("加密WiFi(8)"), texts(screen.findViewById(Id.wifi_tag_layout)));
	}

	@Test
	public void signalPercentPicksOneOfFourIcons() throws Exception {
		scanFinds(open("S0", "00:00:00:00:01:00", -96), open("S1", "00:00:00:00:01:01", -92),
				open("S2", "00:00:00:00:01:02", -71), open("S3", "00:00:00:00:01:03", -70));
		WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
		idle();
		int[] icons = {Drawable2.fendelix_wifi_index_status_off_0, Drawable2.fendelix_wifi_index_status_off_1,
				Drawable2.fendelix_wifi_index_status_off_2, Drawable2.fendelix_wifi_index_status_off_3};
		String[] levels = {"8%", "16%", "58%", "60%"};
		for (int i = 0; i < 4; i++) {
			View row = row(screen, "S" + i);
			assertEquals(levels[i], ((android.widget.TextView) row.findViewById(Id.wifi_item_type1_level)).getText().toString());
			assertTrue("S" + i, shows((ImageView) row.findViewById(Id.wifi_item_type1_img), icons[i]));
			assertFalse("S" + i, shows((ImageView) row.findViewById(Id.wifi_item_type1_img), icons[(i + 1) % 4]));
		}
	}

	private int scanBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("broadcase.scanwifi.service.library".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}
}
