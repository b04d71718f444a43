package com.fendelix.obsaza.navigation;

import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.swipeToEnd;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shortcut lists (NavigationActivity) and the categories (NavigationClassifyActivity). */
public class NavigationTest extends AppTestCase {
	static Activity open(Activity from, Class<? extends Activity> cls, final String shown) throws Exception {
		final Activity screen = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
		waitUntil(() -> texts(screen).contains(shown), 10000);
		return screen;
	}

	@Test
	public void shortcutTilesOpenTheListsOfTheirType() throws Exception {
		SlidingActivity main = startApp();
		waitUntil(() -> texts(main).contains("手机必备"), 20000);
		tap(main, "手机必备");
		Activity must = open(main, NavigationActivity.class, "欢乐斗地主");
		assertTrue(texts(must).containsAll(java.util.Arrays.asList("手机必备", "必备软件", "必备游戏")));
		ListView soft = listWith(must, "极速输入法");
		assertTrue(row(soft, "清理大师") != null && row(soft, "星光视频") == null && row(soft, "欢乐斗地主") == null);
		tapRow(soft, "极速输入法");
		Intent details = shadowOf(must).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("apk_id"));

		click(main, "软件");
		waitUntil(() -> texts(main).contains("男生"), 10000);
		tap(main, "男生");
		Activity boys = open(main, NavigationActivity.class, "闪电浏览器");
		ListView list = listWith(boys, "新闻快报");
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("男生", texts(boys).get(0));
	}

	@Test
	public void categoryGridOpensTheListOfACellAndTheHotStripOpensDetails() throws Exception {
		SlidingActivity main = startApp();
		click(main, "游戏");
		waitUntil(() -> texts(main).contains("游戏分类"), 20000);
		tap(main, "游戏分类");
		Activity classify = open(main, NavigationClassifyActivity.class, "棋牌");
		List<String> shown = texts(classify);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("游戏分类", "热门推荐", "极速赛车", "送20金币", "棋牌", "益智动脑")));
		assertFalse(shown.contains("工具"));
		tap(classify, "极速赛车");
		Intent details = shadowOf(classify).getNextStartedActivity();
		assertEquals("org.acme.game.race", ((AppEntity) details.getSerializableExtra("apk_apk")).getApk_packet());
		tap(classify, "棋牌");
		Activity cards = open(classify, NavigationActivity.class, "象棋大师");
		assertTrue(texts(cards).containsAll(java.util.Arrays.asList("棋牌", "欢乐斗地主")));
		assertFalse(texts(cards).contains("天天跑酷"));
	}

	@Test
	public void gameBoxesShowTheirTopicHeader() throws Exception {
		SlidingActivity main = startApp();
		click(main, "游戏");
		waitUntil(() -> texts(main).contains("盒子三"), 20000);
		tap(main, "盒子三");
		Activity box = open(main, NavigationActivity.class, "象棋大师");
		assertEquals("棋牌盒子", texts(box).get(0));
		assertTrue(texts(box).contains("经典棋牌，老少皆宜。"));
	}

	@Test
	public void aLongListLoadsMorePagesUntilTheEnd() throws Exception {
		Intent intent = new Intent().putExtra("object", new NavigationIntentBean("排行", "软件排行", "游戏排行",
				"apk_bang_list", "apk_bang_list", "1", "2", true));
		Activity ranks = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
		waitUntil(() -> texts(ranks).contains("星光视频"), 10000);
		final ListView list = listWith(ranks, "星光视频");
		final int first = list.getAdapter().getCount();
		swipeToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() > first, 10000);
		assertTrue(row(list, "手电筒") != null);
		swipeToEnd(list);
		waitUntil(() -> "数据已全部加载完".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(row(list, "欢乐斗地主"));
	}

	@Test
	public void aTypeWithoutAppsShowsTheEmptyView() throws Exception {
		Intent intent = new Intent().putExtra("object", new NavigationIntentBean("空", "apk_type_list", "999", false, false));
		Activity empty = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
		waitUntil(() -> texts(empty).contains("暂无相关内容"), 10000);
	}
}
