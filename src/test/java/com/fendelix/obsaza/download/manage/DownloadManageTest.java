package com.fendelix.obsaza.download.manage;

import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapHeaderIcon;
import static com.fendelix.obsaza.StoreSteps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.CrashApplication;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.menu.MenuActivity;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** 下载管理: DownloadManageActivity's tabs 正在下载 and 下载历史, deleting one or all, and the storage in use. */
public class DownloadManageTest extends AppTestCase {
	/** A phone with an SD card and no downloads, and the app's download manager afresh, as in a new app process. */
	@Before
	public void freshDownloads() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File[] files = new File(StoragePaths.downloadPath).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		java.lang.reflect.Field manager = CrashApplication.class.getDeclaredField("JUN_DownloadManager");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	/** From the main frame on Wi-Fi: 极速输入法 downloaded, 闪电浏览器 paused on its way. */
	private SlidingActivity oneDoneOnePaused() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		network(ConnectivityManager.TYPE_WIFI);
		waitUntil(() -> texts(main).contains("手机必备"), 20000);
		ListView list = listWith(main, "极速输入法");
		row(list, "极速输入法").findViewById(R.id.app_download_tv).performClick();
		waitUntil(() -> new File(StoragePaths.getApkPath("org.acme.input")).exists() && "安装".equals(button(list, "极速输入法")), 20000);
		synchronized (backend) {
			row(list, "闪电浏览器").findViewById(R.id.app_download_tv).performClick();
			waitUntil(() -> "暂停".equals(button(list, "闪电浏览器")), 10000);
			row(list, "闪电浏览器").findViewById(R.id.app_download_tv).performClick();
		}
		return main;
	}

	private static String button(ListView list, String app) {
		return ((TextView) row(list, app).findViewById(R.id.app_download_tv)).getText().toString();
	}

	/** Answers the confirm dialog, with its 同时删除本地的数据 box as given. */
	private static void confirm(boolean deleteFiles) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.custom_dialog_checkbox)).setChecked(deleteFiles);
		tap(dialog.getWindow().getDecorView(), "确  定");
	}

	@Test
	public void bothTabsShowTheirDownloadsAndDeleteThem() throws Exception {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 4096 * 256, 2048 * 256, 2048 * 256);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8192 * 256, 6144 * 256, 6144 * 256);
		SlidingActivity main = oneDoneOnePaused();
		MenuActivity menu = openMenu(main);
		tap(menu, "下载管理");
		DownloadManageActivity screen = (DownloadManageActivity) nextActivity(menu);
		assertTrue(texts(screen).toString(), texts(screen).containsAll(java.util.Arrays.asList("下载管理", "正在下载", "下载历史",
				"本机型号为：" + Build.MODEL, "已用2.00GB\u00a0\u00a0\u00a0\u00a0可用2.00GB", "SD卡", "已用2.00GB\u00a0\u00a0\u00a0\u00a0可用6.00GB")));
		ListView downloading = listWith(screen, "闪电浏览器");
		View paused = row(downloading, "闪电浏览器");
		downloading.getOnItemLongClickListener().onItemLongClick(downloading, paused, downloading.getPositionForView(paused), 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除闪电浏览器?"));
		confirm(true);
		assertNull(row(downloading, "闪电浏览器"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.downmanager_nodata_iv).getVisibility());

		tap(screen, "下载历史");
		ListView history = listWith(screen, "极速输入法");
		tapHeaderIcon(screen, 0);
		assertTrue(texts(screen).contains("一键清理下载历史记录"));
		tap(screen, "清理");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定清空下载历史？"));
		confirm(true);
		assertNull(row(history, "极速输入法"));
		assertFalse(new File(StoragePaths.getApkPath("org.acme.input")).exists());
	}

	@Test
	public void oneKeyClearingEmptiesOnlyTheTabItWasAskedOn() throws Exception {
		oneDoneOnePaused();
		DownloadManageActivity screen = Robolectric.buildActivity(DownloadManageActivity.class).setup().get();
		ListView downloading = listWith(screen, "闪电浏览器");
		ListView history = listWith(screen, "极速输入法");
		tapHeaderIcon(screen, 0);
		assertTrue(texts(screen).contains("一键删除下载"));
		tap(screen, "清理");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除正在下载数据？"));
		confirm(false);
		assertNull(row(downloading, "闪电浏览器"));
		assertTrue(row(history, "极速输入法") != null);

		tap(screen, "下载历史");
		tapHeaderIcon(screen, 0);
		tap(screen, "清理");
		confirm(false);
		assertNull(row(history, "极速输入法"));
		assertTrue(new File(StoragePaths.getApkPath("org.acme.input")).exists());
	}
}
