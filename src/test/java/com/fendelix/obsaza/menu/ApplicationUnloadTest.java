package com.fendelix.obsaza.menu;

import static com.fendelix.obsaza.MenuSteps.install;
import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapHeaderIcon;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 应用卸载: ApplicationUnloadAct lists the user's and the system's apps with their sizes and uninstalls the chosen ones. */
public class ApplicationUnloadTest extends AppTestCase {
	@Before
	public void installedApps() {
		install("org.acme.music", "悦听音乐", 1, false, 15200000);
		install("org.acme.game.run", "天天跑酷", 1, false, 10100000);
		install("org.acme.settings", "系统设置", 1, true, 2000000);
	}

	private static ApplicationUnloadAct loaded(ApplicationUnloadAct screen) throws Exception {
		waitUntil(() -> texts(screen).contains("个人应用(2)") && texts(screen).contains("系统预装(1)"), 10000);
		return screen;
	}

	@Test
	public void aChosenAppGoesToTheUninstallerAndLeavesTheListWhenRemoved() throws Exception {
		SlidingActivity main = startApp();
		MenuActivity menu = openMenu(main);
		tap(menu, "应用卸载");
		ApplicationUnloadAct screen = loaded((ApplicationUnloadAct) nextActivity(menu));
		ListView apps = listWith(screen, "悦听音乐");
		assertTrue(texts(row(apps, "悦听音乐")).contains("大小：15.20 MB"));
		tapRow(apps, "悦听音乐");
		tap(screen, "立即卸载(1)");
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:org.acme.music", uninstall.getDataString());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("org.acme.music");
		screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.acme.music")));
		idle();
		assertTrue(texts(screen).contains("个人应用(1)"));
		assertNull(row(apps, "悦听音乐"));
		assertEquals(View.GONE, screen.findViewById(R.id.application_del_lay).getVisibility());
	}

	@Test
	public void theHeaderIconClearsTheChoiceAndSystemAppsNeedRoot() throws Exception {
		ApplicationUnloadAct screen = loaded(Robolectric.buildActivity(ApplicationUnloadAct.class).setup().get());
		ListView apps = listWith(screen, "悦听音乐");
		tapRow(apps, "悦听音乐");
		tapRow(apps, "天天跑酷");
		assertTrue(texts(screen).contains("立即卸载(2)"));
		tapHeaderIcon(screen, 0);
		assertEquals(View.GONE, screen.findViewById(R.id.application_del_lay).getVisibility());
		assertFalse(texts(screen).contains("立即卸载(2)"));

		tap(screen, "系统预装(1)");
		ListView system = listWith(screen, "系统设置");
		tap(row(system, "系统设置"), "卸载");
		assertEquals("没有获得root权限，不能卸载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
