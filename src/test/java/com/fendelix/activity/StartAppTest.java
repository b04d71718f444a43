package com.fendelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.io.File;
import java.util.List;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The program's start: the app from its launcher into the main frame; prints what the user sees. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestCase {
	static final String IMEI = "860000000000011";

	@Before
	public void device() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Native graphics look up their JNI classes once; do it on this thread before the app's picture threads do.
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		bitmap.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(bitmap.getByteCount()));
	}

	@Test
	public void launchShowsMainFrame() throws Exception {
		SlidingActivity main = startApp();
		idleFor(1000);
		show(main, "target/screen.png");
		List<String> texts = texts(main);
		assertTrue(texts.toString(), texts.contains("推荐") && texts.contains("商城"));

		AppPreferences prefs = AppPreferences.getInstance(main, 0);
		User user = backend.user(prefs.getSign());
		assertNotNull("the login chain stored the sign that getip gave", user);
		assertEquals("acme/" + IMEI, user.sim);
		assertEquals(user.uid, prefs.getUserUid());
		assertEquals("1001", prefs.getAgentId());
		assertEquals(IMEI, prefs.getImei());
		assertEquals(user.given, prefs.getNewPeopleGold());
	}

	@Test
	public void theGuideShowsOnlyOnTheFirstLaunch() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		WelcomeActivity welcome = (WelcomeActivity) nextActivity(start);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.start_viewpager);
		ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.viewGroup);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		pager.setCurrentItem(2);
		idle();
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_unfocused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertTrue(new File(welcome.getFilesDir(), "landdivide.db").length() > 0);
		pager.setCurrentItem(3);
		idle();
		click(welcome, "立即体验");
		waitForActivity(welcome, SlidingActivity.class, 20000);
		assertFalse(AppPreferences.getInstance(welcome, 0).getFirstOne());

		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		waitForActivity(start, SlidingActivity.class, 5000);
	}

	@Test
	public void theGuideRecreatedByTheSystemKeepsItsPages() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		ActivityController<WelcomeActivity> shown = Robolectric.buildActivity(WelcomeActivity.class, next).setup();
		((ViewPager) shown.get().findViewById(R.id.start_viewpager)).setCurrentItem(3);
		idle();
		WelcomeActivity welcome = recreate(shown);
		idle();
		assertTrue(texts(welcome).toString(), texts(welcome).contains("立即体验"));
	}

	@Test
	public void aLaterLaunchShowsTheAdvertWhoseButtonOpensItsTarget() throws Exception {
		startApp();
		final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication(), 0);
		final File cover = new File(StoragePaths.picturePath + "fendelix_ad" + prefs.getAdNumber() + ".png");
		waitUntil(() -> cover.length() > 0, 10000);

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(start, "target/splash.png");
		View check = start.findViewById(R.id.start_up_check);
		assertEquals(View.VISIBLE, check.getVisibility());
		click(start, "查看详情");
		assertTrue(start.isFinishing());
		WebViewUtil page = (WebViewUtil) nextActivity(start);
		Intent home = shadowOf(start).getNextStartedActivity();
		assertEquals("the main frame stays beneath the target", SlidingActivity.class.getName(), home.getComponent().getClassName());
		String target = backend.data.get("system_cover").getAsJsonObject().get("cover_url").getAsString();
		assertEquals(target, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_util)).getLastLoadedUrl());
		idleFor(3000);
		assertEquals("the check button stops the way to the main frame", null, shadowOf(start).getNextStartedActivity());
	}

	/** Prints the screen's activity and visible texts, and draws it into the file. */
	static void show(android.app.Activity activity, String file) throws Exception {
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		System.out.println("Texts: " + texts(activity));
		screenshot(activity, new File(file));
	}
}
