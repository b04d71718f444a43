package com.fendelix.obsaza.base;

import static com.fendelix.obsaza.StoreSteps.network;
import static com.fendelix.obsaza.StoreSteps.row;
import static com.fendelix.obsaza.StoreSteps.swipe;
import static com.fendelix.obsaza.StoreSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.navigation.SubjectActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 推荐 / 软件 / 游戏 lists of the main frame. */
public class AppListTest extends StoreTestCase {
	@Test
	public void recommendTabPagesAndOpensRows() throws Exception {
		SlidingActivity main = startApp();
		ListView list = shownList(main);
		idleFor(4500);
		assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("手机必备", "排行"))
				&& (texts(list).contains("装机必备大礼包") || texts(list).contains("下载游戏赚金币")));
		assertNotNull(row(list, "极速输入法"));
		assertNotNull(row(list, "+5"));
		assertNotNull(row(list, "装机必备"));
		int firstPage = list.getAdapter().getCount();
		swipe(list, -600);
		waitUntil(() -> list.getAdapter().getCount() > firstPage, 10000);
		assertNotNull(row(list, "掌上阅读"));
		assertNotNull(row(list, "女生最爱"));

		tapRow(list, "极速输入法");
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("org.acme.input", ((AppEntity) details.getSerializableExtra("apk_apk")).getApk_packet());
		tapRow(list, "女生最爱");
		Intent topic = shadowOf(main).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("2", ((NavigationIntentBean) topic.getSerializableExtra("object")).getUrlLeft());
	}

	@Test
	public void softAndGameTabsListTheirKind() throws Exception {
		SlidingActivity main = startApp();
		shownList(main);
		click(main, "软件");
		ListView soft = shownList(main);
		assertNotNull(row(soft, "装机必备"));
		assertNull(row(soft, "欢乐斗地主"));
		click(main, "游戏");
		ListView games = shownList(main);
		assertNotNull(row(games, "欢乐斗地主"));
		assertNotNull(row(games, "单机精选"));
		assertNull(row(games, "极速输入法"));
	}

	@Test
	public void pullRefreshesAndTheLastPageEnds() throws Exception {
		SlidingActivity main = startApp();
		click(main, "游戏");
		final ListView list = shownList(main);
		swipe(list, 900);
		waitUntil(() -> "刷新数据成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		for (int swipes = 0; swipes < 12 && !"数据已全部加载完".equals(ShadowToast.getTextOfLatestToast()); swipes++) {
			swipe(list, -600);
			idleFor(1000);
		}
		assertEquals("数据已全部加载完", ShadowToast.getTextOfLatestToast());
		assertNotNull(row(list, "篮球高手"));
	}

	@Test
	public void offlineTheFirstPageComesFromTheCacheAndTheOthersLoadOnceTheNetworkIsBack() throws Exception {
		SlidingActivity main = startApp();
		shownList(main);
		network(-1);
		// Offline no request gets through: the soft tab's request fails as on the phone (the backend would answer it).
		backend.stop();
		SlidingActivity again = startApp();
		ListView cached = shownList(again);
		assertNotNull(row(cached, "极速输入法"));
		assertNull(row(cached, "掌上阅读"));
		click(again, "软件");
		idle();
		assertTrue(texts(again).contains("重新加载"));
		network(ConnectivityManager.TYPE_WIFI);
		backend.start(Integer.getInteger("http.proxyPort"));
		click(again, "重新加载");
		assertNotNull(row(shownList(again), "装机必备"));
		click(again, "游戏");
		assertNotNull(row(shownList(again), "欢乐斗地主"));
	}
}
