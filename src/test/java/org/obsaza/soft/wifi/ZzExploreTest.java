package org.obsaza.soft.wifi;

import android.app.Activity;
import android.net.NetworkInfo;

import com.fendelix.activity.SlidingActivity;

import org.junit.Test;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.WifiInfoDb;

public class ZzExploreTest extends WifiTestCase {
	@Test
	public void explore() throws Exception {
		SlidingActivity main = startApp();
		idleFor(1000);
		System.out.println("EXPLORE codes " + WifiConnectActivity.statusText + "/" + WifiConnectActivity.statusDetail + " " + WifiConnectActivity.latitude);
		onWifi();
		scanFinds(network("Cafe-Futian", "c8:3a:35:10:20:30", "[WPA2-PSK-CCMP][ESS]", -55),
				network("OpenLobby", "00:e0:fc:aa:bb:cc", "[ESS]", -70),
				network("HomeNet", "00:27:19:01:01:01", "[WPA-PSK-TKIP][ESS]", -85));
		hostScanService();
		tapWifiTile(main);
		Activity list = waitForActivity(main, WifiConnectActivity.class, 5000);
		idle();
		System.out.println("EXPLORE list " + texts(list));
		wifiState(NetworkInfo.State.CONNECTED, "\"OpenLobby\"", "00:e0:fc:aa:bb:cc");
		System.out.println("EXPLORE connected " + texts(list));
		try { System.out.println("EXPLORE fetch " + WifiListFetcher.fetchWifiJson(app)); } catch (Throwable t) { t.printStackTrace(System.out); }
		final WifiInfoDb db = WifiInfoDb.getInstance(app);
		waitUntil(() -> db.findWifiInfo("Cafe-Futian", "c8:3a:35:10:20:30") != null, 10000);
		idleFor(500);
		System.out.println("EXPLORE after fetch " + texts(list) + " codes " + WifiConnectActivity.statusText + "/" + WifiConnectActivity.statusDetail);
	}
}
