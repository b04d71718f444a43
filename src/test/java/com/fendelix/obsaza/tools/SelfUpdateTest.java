package com.fendelix.obsaza.tools;

import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.StoreSteps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;

import java.io.File;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's own update: the menu's 检查更新 (sys_version), the download and the install; quietly on Wi-Fi. */
public class SelfUpdateTest extends AppTestCase {
	/** No update downloaded before. */
	@Before
	public void noDownloadedUpdate() {
		File[] files = new File(StoragePaths.updatePath).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	private static File updateApk(Activity activity) {
		return new File(StoragePaths.updatePath + "/Nimbus" + AppPreferences.getInstance(activity, 0).getAgentId() + ".apk");
	}

	/** The install screen started last, or null. */
	private static Intent installIntent(Activity activity) {
		for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
			if (Intent.ACTION_VIEW.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}

	private static Dialog dialogSaying(String text) throws Exception {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(text), 10000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void checkUpdateOffersTheNewVersionDownloadsAndInstallsIt() throws Exception {
		SlidingActivity main = startApp();
		tap(openMenu(main), "检查更新");
		Dialog offer = dialogSaying("新增摇一摇");
		assertTrue(texts(offer.getWindow().getDecorView()).contains("版本更新提示"));
		tap(offer.getWindow().getDecorView(), "确  定");
		assertEquals("后台自动下载中", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> updateApk(main).exists(), 10000);
		Intent install = null;
		for (int i = 0; i < 50 && install == null; i++) {
			idleFor(200);
			install = installIntent(main);
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + updateApk(main).getPath(), install.getDataString());

		tap(openMenu(main), "检查更新");
		Dialog again = dialogSaying("安装");
		tap(again.getWindow().getDecorView(), "安装");
		assertEquals("file://" + updateApk(main).getPath(), installIntent(main).getDataString());
	}

	@Test
	public void onWifiTheRecommendTabDownloadsItQuietlyAndOffersTheInstall() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		SlidingActivity main = startApp();
		waitUntil(() -> updateApk(main).exists(), 20000);
		View bar = main.findViewById(R.id.recom_bottom);
		assertEquals(View.GONE, bar.getVisibility());
		idleFor(10000);
		assertEquals(View.VISIBLE, bar.getVisibility());
		tap(main, "新版本已下载，点击安装");
		assertEquals("file://" + updateApk(main).getPath(), installIntent(main).getDataString());
	}

	@Test
	public void anUpToDateStoreSaysSo() throws Exception {
		SlidingActivity main = startApp();
		backend.user(AppPreferences.getInstance(main, 0).getSign()).apkversion = "1.1";
		tap(openMenu(main), "检查更新");
		waitUntil(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(updateApk(main).exists());
	}
}
