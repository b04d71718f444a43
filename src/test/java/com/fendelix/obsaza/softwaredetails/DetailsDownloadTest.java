package com.fendelix.obsaza.softwaredetails;

import static com.fendelix.obsaza.StoreSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The details page's button through its states: wait, download, stop, resume, retry, install, open, update. */
public class DetailsDownloadTest extends StoreTestCase {
	SoftwareDetailsActivity details(SlidingActivity main, String app) throws Exception {
		tapRow(shownList(main), app);
		return (SoftwareDetailsActivity) waitForActivity(main, SoftwareDetailsActivity.class, 5000);
	}

	static String button(SoftwareDetailsActivity details) {
		return ((TextView) details.findViewById(R.id.details_downloads)).getText().toString();
	}

	static void tap(SoftwareDetailsActivity details) {
		details.findViewById(R.id.details_downloads).performClick();
		idle();
	}

	static Intent started(SoftwareDetailsActivity details, String action) {
		for (Intent next = shadowOf(details).getNextStartedActivity(); next != null; next = shadowOf(details).getNextStartedActivity()) {
			if (action.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void downloadsStopsResumesInstallsAndOpens() throws Exception {
		final SoftwareDetailsActivity details = details(startApp(), "闪电浏览器");
		assertEquals("下载", button(details));
		backend.holdApkFiles = true;
		tap(details);
		waitUntil(() -> "暂停".equals(button(details)), 10000);
		tap(details);
		assertEquals("继续", button(details));
		backend.holdApkFiles = false;
		idleFor(1000);
		assertEquals("继续", button(details));
		tap(details);
		final File apk = new File(StoragePaths.getApkPath("org.acme.browser"));
		waitUntil(() -> apk.exists() && "安装中".equals(button(details)), 20000);
		Intent install = started(details, Intent.ACTION_VIEW);
		assertEquals("file://" + apk.getPath(), install.getDataString());

		installedBySystem(apk.getPath());
		assertEquals("打开", button(details));
		tap(details);
		assertEquals("org.acme.browser", started(details, Intent.ACTION_MAIN).getComponent().getPackageName());
	}

	@Test
	public void withoutAutoInstallTheUserInstalls() throws Exception {
		SlidingActivity main = startApp();
		SettingsPrefs.getInstance(main).setInstall(false);
		final SoftwareDetailsActivity details = details(main, "天气通");
		tap(details);
		waitUntil(() -> "安装".equals(button(details)), 20000);
		assertNull(started(details, Intent.ACTION_VIEW));
		tap(details);
		assertEquals("file://" + StoragePaths.getApkPath("org.acme.weather"), started(details, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void aFailedDownloadOffersRetry() throws Exception {
		final SoftwareDetailsActivity details = details(startApp(), "手电筒");
		backend.stop();
		tap(details);
		waitUntil(() -> "重试".equals(button(details)), 20000);
		System.setProperty("http.proxyPort", String.valueOf(backend.start(0)));
		tap(details);
		waitUntil(() -> new File(StoragePaths.getApkPath("org.acme.torch")).exists(), 20000);
	}

	@Test
	public void anOlderInstalledVersionOffersUpdate() throws Exception {
		PackageInfo old = new PackageInfo();
		old.packageName = "org.acme.files";
		old.versionCode = 0;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
		SoftwareDetailsActivity details = details(startApp(), "文件管家");
		assertEquals("更新", button(details));
	}
}
