package com.fendelix.obsaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.fendelix.AppTestCase;
import com.fendelix.obsaza.broadcast.AppOperateBroadcast;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.lang.reflect.Field;

import org.FendeLix.R;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** The app store's tests: a phone used by touch (as the lists' pull and scroll need), the tab's list, the installer. */
public abstract class StoreTestCase extends AppTestCase {
	/** A phone used by touch, and the app new: no downloaded file or last tap of an earlier test. */
	@Before
	public void freshPhone() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Field lastTap = DeviceUtils.class.getDeclaredField("lastCallTime");
		lastTap.setAccessible(true);
		lastTap.set(null, 0L);
		File[] downloads = new File(StoragePaths.downloadPath).listFiles();
		for (int i = 0; downloads != null && i < downloads.length; i++) {
			downloads[i].delete();
		}
	}

	/** The list of the tab shown, once its rows have come. */
	protected static ListView shownList(final Activity main) throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.center_pager);
		final ListView[] list = new ListView[1];
		waitUntil(() -> {
			idleFor(100);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
					list[0] = (ListView) page.findViewById(R.id.index_listView);
				}
			}
			return list[0] != null && list[0].getCount() > 3;
		}, 20000);
		return list[0];
	}

	/**
	 * The system's installer: installs the APK's package with its launcher and tells the receiver that
	 * the manifest declares for it (Robolectric does not match a receiver's data scheme).
	 */
	protected static void installedBySystem(String apkPath) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		shadowOf(app.getPackageManager()).installPackage(info);
		for (ActivityInfo activity : info.activities) {
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = activity;
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName);
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);
		}
		new AppOperateBroadcast().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
		idle();
	}
}
