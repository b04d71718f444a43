package com.fendelix.obsaza.other;

import static com.fendelix.obsaza.StoreSteps.network;
import static com.fendelix.obsaza.StoreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendelix.activity.CrashApplication;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A list row's download button: download, queue, pause, resume, install, open, the mobile-data prompt. */
public class RowDownloadTest extends StoreTestCase {
	static String button(ListView list, String app) {
		return ((TextView) row(list, app).findViewById(R.id.app_download_tv)).getText().toString();
	}

	static String state(ListView list, String app) {
		return ((TextView) row(list, app).findViewById(R.id.app_download_state_tv)).getText().toString();
	}

	static void tapButton(ListView list, String app) {
		row(list, app).findViewById(R.id.app_download_tv).performClick();
		idle();
	}

	static File apk(String pkg) {
		return new File(StoragePaths.getApkPath(pkg));
	}

	/** The next started activity of the action, or null. */
	static Intent started(SlidingActivity main, String action) {
		for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
			if (action.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}

	/** The main frame on Wi-Fi, with installing after a download left to the user. */
	ListView recommendList() throws Exception {
		SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).setInstall(false);
		ListView list = shownList(startApp());
		network(ConnectivityManager.TYPE_WIFI);
		return list;
	}

	@Test
	public void downloadsInstallsAndOpens() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		final ListView list = shownList(main);
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals("下载", button(list, "极速输入法"));
		tapButton(list, "极速输入法");
		waitUntil(() -> apk("org.acme.input").exists() && "安装".equals(button(list, "极速输入法")), 20000);
		waitUntil(() -> "下载成功送  +10 分".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(10, backend.users().iterator().next().score);
		tapButton(list, "极速输入法");
		Intent install = started(main, Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk("org.acme.input").getPath(), install.getDataString());

		installedBySystem(apk("org.acme.input").getPath());
		assertEquals("打开", button(list, "极速输入法"));
		tapButton(list, "极速输入法");
		assertEquals("org.acme.input", started(main, Intent.ACTION_MAIN).getComponent().getPackageName());
		waitUntil(() -> backend.users().iterator().next().state("opens", HashMap::new).size() == 1, 10000);
	}

	@Test
	public void openingAnInstalledAppWithoutALauncherOffersTheDownloadAgain() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "org.acme.input";
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "org.acme.input";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		ListView list = recommendList();
		assertEquals("打开", button(list, "极速输入法"));
		tapButton(list, "极速输入法");
		assertEquals("下载", button(list, "极速输入法"));
	}

	@Test
	public void threeDownloadAtOnceAndAFourthWaits() throws Exception {
		final ListView list = recommendList();
		String[] apps = { "极速输入法", "闪电浏览器", "悦听音乐", "星光视频" };
		backend.holdApkFiles = true;
		for (String app : apps) {
			tapButton(list, app);
		}
		waitUntil(() -> "下载中".equals(state(list, "悦听音乐")), 10000);
		assertEquals("下载中", state(list, "极速输入法"));
		assertEquals("下载中", state(list, "闪电浏览器"));
		assertEquals("等待中", state(list, "星光视频"));
		DownloadManager manager = CrashApplication.getJUNDownloadManager(list.getContext());
		FatherAppInfo waiting = manager.pendingByPackage.get("org.acme.video");
		manager.pauseDownload(waiting);
		idleFor(1000);
		assertEquals("pausing the waiting one starts no fourth", "等待中", state(list, "星光视频"));
		assertEquals(1, manager.db.findAll(Selector.from(FatherAppInfo.class).where("apk_id", "=", waiting.getApk_id())).size());
		backend.holdApkFiles = false;
		for (String pkg : new String[] { "input", "browser", "music", "video" }) {
			final File file = apk("org.acme." + pkg);
			waitUntil(file::exists, 20000);
		}
		waitUntil(() -> "安装".equals(button(list, "星光视频")), 10000);
	}

	@Test
	public void pausesAndResumes() throws Exception {
		final ListView list = recommendList();
		backend.holdApkFiles = true;
		tapButton(list, "闪电浏览器");
		waitUntil(() -> "暂停".equals(button(list, "闪电浏览器")), 10000);
		tapButton(list, "闪电浏览器");
		assertEquals("继续", button(list, "闪电浏览器"));
		assertEquals("已暂停", state(list, "闪电浏览器"));
		backend.holdApkFiles = false;
		idleFor(1000);
		assertFalse(apk("org.acme.browser").exists());
		assertEquals("继续", button(list, "闪电浏览器"));
		tapButton(list, "闪电浏览器");
		waitUntil(() -> apk("org.acme.browser").exists() && "安装".equals(button(list, "闪电浏览器")), 20000);
	}

	@Test
	public void onMobileDataThePromptContinuesOrReserves() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		final ListView list = shownList(main);
		network(ConnectivityManager.TYPE_MOBILE);
		tapButton(list, "悦听音乐");
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(prompt.isShowing());
		click(prompt.getContentView(), "继续下载");
		assertFalse(prompt.isShowing());
		waitUntil(() -> apk("org.acme.music").exists(), 20000);

		tapButton(list, "星光视频");
		prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(prompt.getContentView(), "WiFi下预约");
		assertEquals("预约下载成功", ShadowToast.getTextOfLatestToast());
		List<FatherAppInfo> reserved = DbUtils.create(main, "orderDownload.db").findAll(Selector.from(FatherAppInfo.class));
		assertEquals("org.acme.video", reserved.get(0).getApk_packet());
		assertFalse(apk("org.acme.video").exists());

		network(-1);
		tapButton(list, "天气通");
		assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onMobileDataWithThePromptSettingOffItDownloads() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		SettingsPrefs.getInstance(main).setPrompt(false);
		final ListView list = shownList(main);
		network(ConnectivityManager.TYPE_MOBILE);
		tapButton(list, "悦听音乐");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		waitUntil(() -> apk("org.acme.music").exists(), 20000);
	}

	static void click(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		view.performClick();
		idle();
	}
}
