package org.obsaza.soft.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.StoragePaths;
import org.robolectric.shadows.ShadowPackageManager;
import org.zennora.res.Id;

/** Jobs 7 and 8: the passwords shared around the place once connected, and the full Wi-Fi app's banner. */
public class WifiSharedTest extends WifiTestCase {
	static final String BOOKS = "BookStore", BOOKS_MAC = "00:27:19:aa:bb:cc", TEA = "Zhongshan-Tea", TEA_MAC = "00:0c:6e:44:55:66";

	@Test
	public void onceConnectedTheNetworksSharedNearbyListAsFree() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55), wpa2(BOOKS, BOOKS_MAC, -60), wpa2(TEA, TEA_MAC, -60));
		WifiConnectActivity screen = openList().get();
		assertEquals(Arrays.asList("免费WiFi(1)", LOBBY, "加密WiFi(3)", CAFE, BOOKS, TEA), entries(screen));

		wifiState(NetworkInfo.State.CONNECTED, "\"" + LOBBY + "\"", LOBBY_MAC);
		final WifiInfoDb db = WifiInfoDb.getInstance(app);
		waitUntil(() -> db.findWifiInfo(BOOKS, BOOKS_MAC) != null, 10000);
		WifiInfoDB cafe = db.findWifiInfo(CAFE, CAFE_MAC);
		assertEquals("coffee2024", cafe.getPWD());
		assertEquals("true", cafe.getIsShare());
		assertEquals(128, cafe.getLink());
		assertEquals(2, cafe.getAuthentication());
		assertEquals(StoragePaths.storeLogoDir + "wifi_cafe.png", cafe.getShop_ico_path());
		assertNull(db.findWifiInfo(TEA, TEA_MAC));
		assertNull(db.findWifiInfo("Metro-Free", "00:e0:fc:01:02:03"));
		assertEquals(Arrays.asList("免费WiFi(3)", LOBBY, CAFE, BOOKS, "加密WiFi(1)", TEA), entries(screen));
		View row = row(screen, CAFE);
		assertTrue(texts(row).containsAll(Arrays.asList("128次连接", "1次举报")));
		assertEquals(View.VISIBLE, row.findViewById(Id.wifi_item_type1_isshare).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(Id.wifi_listview_certificate_img).getVisibility());
		assertEquals(View.GONE, row(screen, BOOKS).findViewById(Id.wifi_listview_certificate_img).getVisibility());

		waitUntil(() -> new File(StoragePaths.storeLogoDir + "wifi_cafe.png").length() > 0, 10000);
		screen.findViewById(Id.wifi_refresh_layout).performClick();
		idle();
		ImageView logo = (ImageView) row(screen, CAFE).findViewById(Id.wifi_listview_item_type1_device);
		assertEquals(StoragePaths.storeLogoDir + "wifi_cafe.png", shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromPath());
	}

	@Test
	public void withoutAPlaceTheFetchUsesTheLastSavedOneElseAFixedOne() throws Exception {
		WifiConnectActivity.latitude = 0;
		WifiConnectActivity.longitude = 0;
		assertTrue(WifiListFetcher.fetchWifiJson(app).contains(WifiInfoDb.encodePassword(TEA)));
		assertEquals("442000", WifiConnectActivity.statusText);

		WifiConnectActivity.latitude = 22.54;
		WifiConnectActivity.longitude = 114.06;
		WifiConnectActivity.statusText = "440300";
		assertTrue(WifiListFetcher.fetchWifiJson(app).contains(WifiInfoDb.encodePassword(CAFE)));
		WifiConnectActivity.latitude = 0;
		WifiConnectActivity.statusText = "";
		String answer = WifiListFetcher.fetchWifiJson(app);
		assertTrue(answer.contains(WifiInfoDb.encodePassword(CAFE)));
		assertFalse(answer.contains(WifiInfoDb.encodePassword(TEA)));
		assertEquals(22.54, WifiConnectActivity.latitude, 1e-9);
	}

	@Test
	public void bannerOffersTheDownloadedFullAppAndInstallsIt() throws Exception {
		scanFinds(open(LOBBY, LOBBY_MAC, -70), wpa2(CAFE, CAFE_MAC, -55));
		WifiConnectActivity screen = openList().get();
		final View banner = screen.findViewById(Id.wififragment_lay);
		assertEquals(View.GONE, banner.getVisibility());
		wifiState(NetworkInfo.State.CONNECTED, "\"" + LOBBY + "\"", LOBBY_MAC);
		waitUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
		TextView offer = (TextView) screen.findViewById(Id.wififragment_wifi);
		assertEquals("  想要体验完美功能?安装完整版>>", offer.getText().toString());
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		offer.performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(StoragePaths.wifiApkPath)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void bannerOpensTheInstalledFullAppOrCloses() throws Exception {
		installFullApp();
		scanFinds(open(LOBBY, LOBBY_MAC, -70));
		WifiConnectActivity screen = openList().get();
		View banner = screen.findViewById(Id.wififragment_lay);
		String lobby = "\"" + LOBBY + "\"";
		wifiState(NetworkInfo.State.CONNECTED, lobby, LOBBY_MAC);
		assertEquals(View.VISIBLE, banner.getVisibility());
		TextView offer = (TextView) screen.findViewById(Id.wififragment_wifi);
		assertEquals("  打开WiFi完整版,体验完美功能>>", offer.getText().toString());
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		offer.performClick();
		assertEquals("org.obsaza.soft.wifi", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(View.GONE, banner.getVisibility());

		wifiState(NetworkInfo.State.DISCONNECTED, "<unknown ssid>", null);
		wifiState(NetworkInfo.State.CONNECTED, lobby, LOBBY_MAC);
		assertEquals(View.VISIBLE, banner.getVisibility());
		screen.findViewById(Id.wififragment_cancle).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertNull(shadowOf(app).getNextStartedActivity());
		final WifiInfoDb db = WifiInfoDb.getInstance(app);
		waitUntil(() -> db.findWifiInfo(CAFE, CAFE_MAC) != null, 10000);
		idleFor(1000);
		assertFalse(new File(StoragePaths.wifiApkPath).exists());
	}

	/** The full Wi-Fi app on the device, with its launcher activity. */
	private void installFullApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "org.obsaza.soft.wifi";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.installPackage(info);
		ComponentName launcher = new ComponentName(info.packageName, info.packageName + ".Main");
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);
	}
}
