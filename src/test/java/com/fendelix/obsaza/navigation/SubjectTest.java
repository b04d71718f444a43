package com.fendelix.obsaza.navigation;

import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.swipeToEnd;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapHeaderIcon;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.NavigationIntentBean;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Topics: SubjectActivity (a topic's header and apps) and SubjectSummaryActivity (the topics by tab, and the jokes). */
public class SubjectTest extends AppTestCase {
	@Test
	public void aTopicCardOpensItsTopicAndTheSummaryListsTheTopicsByTab() throws Exception {
		SlidingActivity main = startApp();
		waitUntil(() -> texts(main).contains("手机必备"), 20000);
		tapRow(listWith(main, "装机必备"), "装机必备");
		Activity topic = NavigationTest.open(main, SubjectActivity.class, "新手机先装这几款。");
		assertEquals("装机必备", texts(topic).get(0));
		ListView apps = listWith(topic, "极速输入法");
		assertTrue(row(apps, "微聊") != null && row(apps, "星光视频") == null);

		tapHeaderIcon(topic, 0);
		Activity summary = NavigationTest.open(topic, SubjectSummaryActivity.class, "女生最爱");
		assertTrue(texts(summary).toString(), texts(summary).containsAll(java.util.Arrays.asList("专题汇总", "软件", "游戏", "笑话")));
		ListView topics = listWith(summary, "女生最爱");
		assertTrue(row(topics, "实用工具") != null && row(topics, "单机精选") == null);
		tap(summary, "游戏");
		waitUntil(() -> texts(summary).contains("单机精选"), 10000);
		tap(summary, "单机精选");
		Intent next = shadowOf(summary).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", ((NavigationIntentBean) next.getSerializableExtra("object")).getUrlLeft());
	}

	@Test
	public void theSummaryRecreatedByTheSystemListsTheTopicsAgain() throws Exception {
		Activity summary = recreate(Robolectric.buildActivity(SubjectSummaryActivity.class).setup());
		waitUntil(() -> texts(summary).contains("女生最爱"), 10000);
	}

	@Test
	public void theJokesTabPagesAndExpandsAJoke() throws Exception {
		Activity summary = Robolectric.buildActivity(SubjectSummaryActivity.class).setup().get();
		tap(summary, "笑话");
		waitUntil(() -> texts(summary).contains("早起"), 10000);
		ListView jokes = listWith(summary, "早起");
		assertNotNull(row(jokes, "来源：小明"));
		assertNotNull(row(jokes, "生活"));
		TextView body = (TextView) row(jokes, "早起").findViewById(R.id.subject_joke_body);
		assertEquals(5, body.getMaxLines());
		row(jokes, "早起").findViewById(R.id.subject_joke_onclick_lay).performClick();
		assertTrue(body.getMaxLines() > 5);

		swipeToEnd(jokes);
		waitUntil(() -> row(jokes, "雨伞") != null, 10000);
		swipeToEnd(jokes);
		waitUntil(() -> "数据已全部加载完".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
