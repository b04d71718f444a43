package com.fendelix.obsaza.other.activity;

import static com.fendelix.obsaza.MenuSteps.install;
import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.StoreSteps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.menu.MenuActivity;
import com.fendelix.obsaza.push.MessageDispatcher;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 应用更新: ApplyUpdateActivity lists the installed apps that the store has newer versions of, and updates them. */
public class ApplyUpdateTest extends AppTestCase {
	@Before
	public void installedApps() {
		install("org.acme.music", "悦听音乐", 0, false, 15200000);
		install("org.acme.input", "极速输入法", 1, false, 1000000);
	}

	@Test
	public void theMenusUpdatesListTheOutdatedAppsAndUpdateOne() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		network(ConnectivityManager.TYPE_WIFI);
		Map<String, Integer> sent = backend.user(AppPreferences.getInstance(main, 0).getSign()).state("installedApps", HashMap::new);
		waitUntil(() -> Integer.valueOf(0).equals(sent.get("org.acme.music")), 10000);
		MenuActivity menu = openMenu(main);
		tap(menu, "应用更新");
		Activity updates = nextActivity(menu);
		waitUntil(() -> texts(updates).contains("悦听音乐"), 10000);
		assertTrue(texts(updates).toString(), texts(updates).containsAll(java.util.Arrays.asList("应用更新", "+10", "新版大小：15.2MB", "更新说明")));
		ListView list = listWith(updates, "悦听音乐");
		assertNull(row(list, "极速输入法"));
		row(list, "悦听音乐").findViewById(R.id.app_download_tv).performClick();
		waitUntil(() -> new File(StoragePaths.getApkPath("org.acme.music")).exists()
				&& "安装".equals(((TextView) row(list, "悦听音乐").findViewById(R.id.app_download_tv)).getText().toString()), 20000);
	}

	@Test
	public void openingOneRowsNotesClosesTheOther() throws Exception {
		install("org.acme.weather", "天气通", 0, false, 20600000);
		startApp();
		Activity updates = Robolectric.buildActivity(ApplyUpdateActivity.class).setup().get();
		waitUntil(() -> texts(updates).contains("天气通") && texts(updates).contains("悦听音乐"), 10000);
		ListView list = listWith(updates, "悦听音乐");
		row(list, "悦听音乐").findViewById(R.id.update_pulldown_imgBtn).performClick();
		row(list, "天气通").findViewById(R.id.update_pulldown_imgBtn).performClick();
		assertEquals(View.GONE, row(list, "悦听音乐").findViewById(R.id.update_explain_tv).getVisibility());
		assertEquals(View.VISIBLE, row(list, "天气通").findViewById(R.id.update_explain_tv).getVisibility());
	}

	@Test
	public void openNotesShowAgainWhenTheRowScrollsBackIntoView() throws Exception {
		for (String app : new String[] { "browser", "video", "chat", "shop", "torch", "maps" }) {
			install("org.acme." + app, app, 0, false, 1000000);
		}
		startApp();
		Activity updates = Robolectric.buildActivity(ApplyUpdateActivity.class).setup().get();
		waitUntil(() -> texts(updates).contains("悦听音乐"), 10000);
		ListView list = listWith(updates, "悦听音乐");
		row(list, "悦听音乐").findViewById(R.id.update_pulldown_imgBtn).performClick();
		assertTrue(row(list, "maps") != null && list.getFirstVisiblePosition() > 0);
		assertEquals(View.VISIBLE, row(list, "悦听音乐").findViewById(R.id.update_explain_tv).getVisibility());
	}

	@Test
	public void withNothingOutdatedItSaysSo() throws Exception {
		startApp();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("org.acme.music");
		Activity updates = Robolectric.buildActivity(ApplyUpdateActivity.class).setup().get();
		waitUntil(() -> texts(updates).contains("暂无可更新的应用"), 10000);
	}

	@Test
	public void thePersonalPanelAndTheUpdateNotificationOpenIt() throws Exception {
		SlidingActivity main = startApp();
		main.findViewById(R.id.me_upgrade).performClick();
		assertEquals(ApplyUpdateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		MessageDispatcher.dispatch("{\"type\":201,\"date\":[{\"appPacket\":\"org.acme.music\",\"appVersioncode\":1}]}", main, true);
		Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3389);
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ApplyUpdateActivity.class.getName(), opens.getComponent().getClassName());
	}
}
