package com.fendelix.obsaza.navigation;

import static com.fendelix.obsaza.MenuSteps.install;
import static com.fendelix.obsaza.MenuSteps.row;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.AppPreferences;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 每日任务: RecommendTask shows the day's tasks of the user and opens what each asks for. */
public class RecommendTaskTest extends AppTestCase {
	@Test
	public void theTaskTileShowsTheDaysTasksAndOpensSignInAndProfile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SlidingActivity main = startApp();
		waitUntil(() -> texts(main).contains("任务"), 20000);
		tap(main, "任务");
		Activity tasks = NavigationTest.open(main, RecommendTask.class, "分享给好友");
		List<String> shown = texts(tasks);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("0 积分/100 金币", "签到", "签到可得5积分",
				"下载应用", "今日已下载0/10个", "去下载", "即可获得20积分")));
		assertFalse(shown.contains("体验应用领金币"));
		tap(tasks, "签到");
		PopupWindow doodle = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View board = doodle.getContentView().findViewById(R.id.doodle_paint);
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 120, 90, 0));
		idle();
		doodle.getContentView().findViewById(R.id.doodle_submit).performClick();
		waitUntil(() -> texts(tasks).contains("已签 √") && texts(tasks).contains("5 积分/100 金币"), 20000);
		assertTrue(texts(tasks).contains("今日已签到"));
		tap(tasks, "完善个人资料");
		assertEquals(PersonalMessageActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
		tap(tasks, "去下载");
		assertTrue(tasks.isFinishing());
	}

	@Test
	public void aDoneDayShowsItAndTheExchangeStripOpensInstalledApps() throws Exception {
		SlidingActivity main = startApp();
		User user = backend.user(AppPreferences.getInstance(main, 0).getSign());
		String today = LocalDate.now().toString();
		user.<Set<String>>state("signIns", HashSet::new).add(today);
		user.<Map<String, Integer>>state("downloads", HashMap::new).put(today, 3);
		user.name = "小明";
		user.sex = "男";
		user.city = "深圳";
		user.birthday = "1990-01-01";
		install("org.acme.browser", "闪电浏览器", 1, false, 8100000);
		Activity tasks = Robolectric.buildActivity(RecommendTask.class).setup().get();
		waitUntil(() -> texts(tasks).contains("体验应用领金币"), 10000);
		assertTrue(texts(tasks).containsAll(java.util.Arrays.asList("已签 √", "今日已签到", "今日已下载3/10个")));
		assertEquals(View.GONE, tasks.findViewById(R.id.perfect_linear).getVisibility());
		tap(tasks, "已签 √");
		assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) tasks.findViewById(R.id.task_listview);
		tap(row(list, "闪电浏览器"), "闪电浏览器");
		Intent launch = shadowOf(tasks).getNextStartedActivity();
		assertEquals("org.acme.browser", launch.getComponent().getPackageName());
		tap(row(list, "去分享"), "去分享");
		assertTrue(tasks.isFinishing());
		waitUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		Intent chooser = shadowOf(tasks).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("好友邀请码"));
	}

	@Test
	public void tappingTheExchangeStripRowKeepsTheTasksShown() throws Exception {
		startApp();
		install("org.acme.browser", "闪电浏览器", 1, false, 8100000);
		Activity tasks = Robolectric.buildActivity(RecommendTask.class).setup().get();
		waitUntil(() -> texts(tasks).contains("分享给好友"), 10000);
		ListView list = (ListView) tasks.findViewById(R.id.task_listview);
		tapRow(list, "闪电浏览器");
		assertFalse(tasks.isFinishing());
		assertTrue(row(list, "分享给好友") != null);
	}
}
