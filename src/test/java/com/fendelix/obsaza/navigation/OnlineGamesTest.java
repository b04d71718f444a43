package com.fendelix.obsaza.navigation;

import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.GameWebViewUtil;

import org.FendeLix.R;
import org.junit.Test;

/** 网游: OnlineGamesActivity lists the web games; a row opens its game page. */
public class OnlineGamesTest extends AppTestCase {
	@Test
	public void aWebGameRowOpensItsGamePage() throws Exception {
		SlidingActivity main = startApp();
		click(main, "游戏");
		waitUntil(() -> texts(main).contains("网游"), 20000);
		tap(main, "网游");
		Activity games = NavigationTest.open(main, OnlineGamesActivity.class, "三国争霸网页版");
		assertEquals("网游", texts(games).get(0));
		tapRow(listWith(games, "坦克大战网页版"), "坦克大战网页版");
		Intent next = shadowOf(games).getNextStartedActivity();
		assertEquals(GameWebViewUtil.class.getName(), next.getComponent().getClassName());
		Activity page = org.robolectric.Robolectric.buildActivity(GameWebViewUtil.class, next).setup().get();
		assertTrue(texts(page).toString(), texts(page).containsAll(java.util.Arrays.asList("王者坦克", "坦克大战网页版")));
		String url = shadowOf((WebView) page.findViewById(R.id.webview_util)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/WebGame/?game=tank"));
		tap(page, "详情");
		Intent details = shadowOf(page).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1025", details.getStringExtra("apk_id"));
	}
}
