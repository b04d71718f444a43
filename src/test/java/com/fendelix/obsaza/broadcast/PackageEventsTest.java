package com.fendelix.obsaza.broadcast;

import static com.fendelix.obsaza.StoreSteps.network;
import static com.fendelix.obsaza.StoreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import backend.User;

import com.fendelix.activity.CrashApplication;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Package and network events: the download states and APKs after an install or removal, Wi-Fi's gold refresh and reserved downloads. */
public class PackageEventsTest extends StoreTestCase {
	@Test
	public void onWifiTheGoldIsRefreshedAndReservedDownloadsStartFiveSecondsLater() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		ListView list = shownList(main);
		network(ConnectivityManager.TYPE_MOBILE);
		row(list, "星光视频").findViewById(R.id.app_download_tv).performClick();
		idle();
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "WiFi下预约").performClick();
		idle();
		assertEquals(1, reserved(main));
		main.findViewById(R.id.center_me).performClick();
		final View panel = main.findViewById(R.id.right_frame);
		waitUntil(() -> find(panel, "金币：100") != null, 10000);

		User user = backend.user(AppPreferences.getInstance(main, 0).getSign());
		user.gold = 130;
		network(ConnectivityManager.TYPE_WIFI);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						android.net.NetworkInfo.State.CONNECTED)));
		waitUntil(() -> find(panel, "金币：130") != null, 10000);
		final File apk = new File(StoragePaths.getApkPath("org.acme.video"));
		idleFor(4500);
		assertEquals(1, reserved(main));
		idleFor(1000);
		assertEquals(0, reserved(main));
		waitUntil(apk::exists, 20000);
	}

	@Test
	public void installAndRemovalSetTheDownloadStatesAndTheApk() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DownloadManager manager = CrashApplication.getJUNDownloadManager(app);
		Lists lists = new Lists();
		EventBus.getDefault().register(lists);
		File first = downloaded(manager, "org.acme.first");
		receive(Intent.ACTION_PACKAGE_ADDED, "org.acme.first");
		assertEquals(6, manager.tasksByPackage.get("org.acme.first").getApk_download_state());
		assertFalse("the APK goes once installed", first.exists());

		SettingsPrefs.getInstance(app).setDeleteApk(false);
		File second = downloaded(manager, "org.acme.second");
		receive(Intent.ACTION_PACKAGE_REPLACED, "org.acme.second");
		assertEquals(6, manager.tasksByPackage.get("org.acme.second").getApk_download_state());
		assertTrue(second.exists());
		receive(Intent.ACTION_PACKAGE_REMOVED, "org.acme.second");
		assertEquals("the kept APK can be installed again", 5, manager.tasksByPackage.get("org.acme.second").getApk_download_state());
		receive(Intent.ACTION_PACKAGE_REMOVED, "org.acme.third");
		assertEquals(1, manager.tasksByPackage.get("org.acme.third").getApk_download_state());
		EventBus.getDefault().unregister(lists);
		assertEquals(4, lists.events.size());
		assertEquals("org.acme.third", lists.events.get(3).getPacket());
	}

	/** What the lists hear of package events. */
	public static class Lists {
		final List<AppOperateInfo> events = new ArrayList<AppOperateInfo>();

		public void onEvent(AppOperateInfo info) {
			events.add(info);
		}
	}

	/** A finished download: its task and its APK file. */
	private static File downloaded(DownloadManager manager, String packet) throws Exception {
		File apk = new File(StoragePaths.getApkPath(packet));
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		SparseEntity task = new SparseEntity();
		task.setApk_packageName(packet);
		task.setApk_download_state(5);
		manager.tasksByPackage.put(packet, task);
		return apk;
	}

	/** The broadcast as the system hands it to the receiver the manifest declares (Robolectric does not match its data scheme). */
	private static void receive(String action, String packet) {
		new AppOperateBroadcast().onReceive(RuntimeEnvironment.getApplication(), new Intent(action, Uri.parse("package:" + packet)));
	}

	private static int reserved(Context context) throws Exception {
		List<FatherAppInfo> rows = DbUtils.create(context, "orderDownload.db").findAll(Selector.from(FatherAppInfo.class));
		return rows == null ? 0 : rows.size();
	}
}
