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
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.tools.StoragePaths;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.fendelix.obsaza.bean.FatherAppInfo;

import java.io.File;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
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

	static Intent started(SlidingActivity main, String action) {
		for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
			if (action.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void downloadsInstallsAndOpens() throws Exception {
		SlidingActivity main = startApp();
		final ListView list = shownList(main);
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals("下载", button(list, "极速输入法"));
		tapButton(list, "极速输入法");
		final File apk = new File(StoragePaths.getApkPath("org.acme.input"));
		waitUntil(() -> { System.out.println("row " + apk.exists() + " " + button(list, "极速输入法") + " " + state(list, "极速输入法")); return apk.exists() && "安装".equals(button(list, "极速输入法")); }, 20000);
		Intent install = null;
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			idle();
			install = started(main, Intent.ACTION_VIEW);
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getPath(), install.getDataString());

		installedBySystem(apk.getPath());
		assertEquals("打开", button(list, "极速输入法"));
		tapButton(list, "极速输入法");
		assertEquals("org.acme.input", started(main, Intent.ACTION_MAIN).getComponent().getPackageName());
		waitUntil(() -> backend.users().iterator().next().state("opens", java.util.HashMap::new).size() == 1, 10000);
	}
}
