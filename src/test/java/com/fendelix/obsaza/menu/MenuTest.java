package com.fendelix.obsaza.menu;

import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.StoreSteps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.callphone.CallPhoneActivity;
import com.fendelix.obsaza.download.manage.DownloadManageActivity;
import com.fendelix.obsaza.navigation.RecommendTask;
import com.fendelix.obsaza.other.FriendsShare;
import com.fendelix.obsaza.other.activity.ApplyUpdateActivity;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.zbar.lib.CaptureActivity;

import java.security.Permission;

import org.FendeLix.R;
import org.junit.Test;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu key's MenuActivity: its two pages open each screen; exit asks and leaves. */
public class MenuTest extends AppTestCase {
	@Test
	public void eachCellOfBothPagesOpensItsScreen() throws Exception {
		SlidingActivity main = startApp();
		Object[][] cells = { { "消息通知", SystemNoticeActivity.class }, { "下载管理", DownloadManageActivity.class },
				{ "应用更新", ApplyUpdateActivity.class }, { "应用收藏", ApplyCollectActivity.class }, { "优惠券", FriendsShare.class },
				{ "应用卸载", ApplicationUnloadAct.class }, { "每日任务", RecommendTask.class }, { "摇一摇", ShakeShake.class },
				{ "二维码", MenuQRcodesShareAct.class }, { "意见反馈", MenuFeedbackAct.class }, { "扫一扫", CaptureActivity.class },
				{ "免费电话", CallPhoneActivity.class } };
		for (Object[] cell : cells) {
			MenuActivity menu = openMenu(main);
			tap(menu, (String) cell[0]);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals((String) cell[0], ((Class<?>) cell[1]).getName(), next.getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
		network(ConnectivityManager.TYPE_WIFI);
		MenuActivity menu = openMenu(main);
		tap(menu, "WiFi");
		assertEquals(WifiConnectActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu = openMenu(main);
		tap(menu, "分享");
		assertTrue(menu.isFinishing());
		final MenuActivity shared = menu;
		waitUntil(() -> shadowOf(shared).peekNextStartedActivity() != null, 10000);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(shared).getNextStartedActivity().getAction());
	}

	@Test
	public void menuRecreatedByTheSystemShowsItsFirstPage() throws Exception {
		SlidingActivity main = startApp();
		main.openOptionsMenu();
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		int gridHeight = controller.get().pager.getLayoutParams().height;
		MenuActivity menu = controller.recreate().get();
		idle();
		assertTrue(texts(menu).contains("消息通知"));
		assertEquals(gridHeight, menu.pager.getLayoutParams().height);
		tap(menu, "消息通知");
		assertEquals(SystemNoticeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** Thrown instead of leaving the JVM when the app calls System.exit. */
	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Test
	public void exitAsksAndLeavesAndNotAgainOnceToldSo() throws Exception {
		SlidingActivity main = startApp();
		tap(openMenu(main), "退出");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing() && texts(ask.getWindow().getDecorView()).contains("确定要退出吗？"));
		tap(ask.getWindow().getDecorView(), "取消");
		assertFalse(ask.isShowing() || main.isFinishing());

		tap(openMenu(main), "退出");
		ask = ShadowDialog.getLatestDialog();
		((CheckBox) ask.findViewById(R.id.custom_dialog_checkbox)).setChecked(true);
		final Dialog confirm = ask;
		assertEquals(0, exitStatus(() -> tap(confirm.getWindow().getDecorView(), "确定")));
		assertTrue(AppPreferences.getInstance(main, 0).isAppExit());

		SlidingActivity again = startApp();
		final MenuActivity menu = openMenu(again);
		int dialogs = ShadowDialog.getShownDialogs().size();
		assertEquals(0, exitStatus(() -> tap(menu, "退出")));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/** Does the action and returns the status that the app leaves the JVM with. */
	private static int exitStatus(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new ExitGuard());
		try {
			action.run();
		} catch (ExitCalled e) {
			return e.status;
		} finally {
			System.setSecurityManager(before);
		}
		throw new AssertionError("the app stayed");
	}

	static class ExitGuard extends SecurityManager {
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			throw new ExitCalled(status);
		}
	}
}
