package com.fendelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.obsaza.StoreSteps;
import com.fendelix.obsaza.other.AdvertClickRouter;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.menu.MenuActivity;
import com.fendelix.obsaza.push.PushService;
import com.fendelix.obsaza.search.ProductSearchActivity;
import com.fendelix.obsaza.search.SoftSearchActivity;
import com.fendelix.obsaza.tools.AppPreferences;

import java.security.Permission;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main frame: its tabs, search box, avatar, Menu and Back keys, and the new user's slot machine. */
public class MainFrameTest extends AppTestCase {
	static final String IMEI = "860000000000021";

	@Test
	public void tabsSearchAvatarAndMenu() throws Exception {
		SlidingActivity main = startApp();
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("推荐", "软件", "游戏", "商城", "发现")));
		TextView search = (TextView) main.findViewById(R.id.center_search_text);
		assertEquals("大家都在搜“输入法”", search.getText().toString());
		idleFor(4000);
		assertEquals("大家都在搜“浏览器”", search.getText().toString());
		main.findViewById(R.id.center_search).performClick();
		assertEquals(SoftSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, "商城");
		assertTrue(search.getText().toString(), search.getText().toString().matches("大家都在搜“(耳机|充电宝|保温杯)”"));
		main.findViewById(R.id.center_search).performClick();
		assertEquals(ProductSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, "推荐");

		View panel = main.findViewById(R.id.right_frame);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		main.findViewById(R.id.center_me).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		key(main, KeyEvent.KEYCODE_BACK);
		idleFor(1000);
		assertEquals("back closes the open panel", View.INVISIBLE, panel.getVisibility());

		main.openOptionsMenu();
		idle();
		assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceStopsPushAndLeaves() throws Exception {
		SlidingActivity main = startApp();
		idleFor(2500);
		key(main, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出星云", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			key(main, KeyEvent.KEYCODE_BACK);
			fail("the app did not leave");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aListAdvertOpensItsTargetAndTheTapIsReported() throws Exception {
		final SlidingActivity main = startApp();
		waitUntil(() -> main.findViewById(R.id.ad_viewPager) != null, 10000);
		View adverts = main.findViewById(R.id.ad_viewPager);
		long now = SystemClock.uptimeMillis();
		adverts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		adverts.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 20, 0));
		idle();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("apk_id"));
		assertEquals(SlidingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		waitUntil(() -> backend.adClicks.contains("11"), 10000);
	}

	@Test
	public void advertTargetsByType() throws Exception {
		SlidingActivity main = startApp();
		new AdvertClickRouter(main, "4", "1002");
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1002", ProductPrefs.getInstance(main).getLink());
		new AdvertClickRouter(main, "2", ApiUrls.getRuleUrl());
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewUtil.class.getName(), page.getComponent().getClassName());
		assertEquals(ApiUrls.getRuleUrl(), page.getStringExtra("Url"));
		shadowOf(main).clearNextStartedActivities();
		StoreSteps.network(-1);
		new AdvertClickRouter(main, "1", "1001");
		assertNull("offline nothing opens", shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anAdvertOfAnotherTypeOpensTheHomeScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		new AdvertClickRouter(app, "3", "1003");
		assertEquals(new ComponentName(app, SlidingActivity.class), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aNewUserSpinsAndClaimsTheGift() throws Exception {
		deviceId();
		SlidingActivity main = startApp();
		User user = backend.user(AppPreferences.getInstance(main, 0).getSign());
		idleFor(8000);
		assertNull(slotMachine());
		idleFor(2500);
		PopupWindow popup = slotMachine();
		final View slot = popup.getContentView();
		click(slot, R.id.score_lingqu);
		assertEquals("你还没有摇完奖", ShadowToast.getTextOfLatestToast());

		View lever = slot.findViewById(R.id.clickLayout);
		long now = SystemClock.uptimeMillis();
		lever.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		lever.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		final String[] digits = user.given.split(",");
		waitUntil(() -> texts(slot).subList(1, 5).equals(java.util.Arrays.asList(digits)), 10000);
		click(slot, R.id.score_lingqu);
		assertTrue(!popup.isShowing());
		waitFrames(() -> "新人豪礼领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(100 + Integer.parseInt(user.given.replace(",", "")), user.gold);
		assertTrue(!user.newcomer);
		assertTrue(!AppPreferences.getInstance(main, 0).isNewPeople());
		final View panel = main.findViewById(R.id.right_frame);
		main.findViewById(R.id.center_me).performClick();
		waitUntil(() -> find(panel, "金币：" + user.gold) != null, 10000);
	}

	@Test
	public void noSlotMachineForAKnownUser() throws Exception {
		deviceId();
		backend.register("acme/" + IMEI).newcomer = false;
		startApp();
		idleFor(11000);
		assertNull(slotMachine());
	}

	/** The slot machine's popup when it shows. */
	static PopupWindow slotMachine() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tiger_lay) != null ? popup : null;
	}

	static void deviceId() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
	}

	static void key(SlidingActivity activity, int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}
}
