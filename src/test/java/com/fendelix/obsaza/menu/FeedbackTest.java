package com.fendelix.obsaza.menu;

import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 意见反馈: MenuFeedbackAct sends up to 200 characters and an e-mail address; empty text is refused. */
public class FeedbackTest extends AppTestCase {
	/** The repeat-tap guard's clock starts afresh, as in a new app process. */
	@Before
	public void freshTapGuard() throws Exception {
		java.lang.reflect.Field last = DeviceUtils.class.getDeclaredField("lastCallTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
	}

	private List<String[]> feedback(Activity activity) {
		User user = backend.user(AppPreferences.getInstance(activity, 0).getSign());
		return user.state("feedback", ArrayList::new);
	}

	@Test
	public void feedbackFromTheMenuIsSentAndThanked() throws Exception {
		SlidingActivity main = startApp();
		MenuActivity menu = openMenu(main);
		tap(menu, "意见反馈");
		Activity form = nextActivity(menu);
		assertTrue(texts(form).containsAll(java.util.Arrays.asList("意见反馈", "200", "提交")));
		((EditText) form.findViewById(R.id.menu_feedback_text)).setText("希望增加'夜间模式'");
		((EditText) form.findViewById(R.id.menu_feedback_email)).setText("me@example.com");
		assertEquals("190", ((TextView) form.findViewById(R.id.menu_feedback_num)).getText().toString());
		tap(form, "提交");
		waitUntil(form::isFinishing, 10000);
		assertEquals("相信有您的回馈，我们会做的更好！", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "希望增加\"夜间模式\"", "me@example.com" }, feedback(form).get(0));
	}

	@Test
	public void textStopsAt200EmptyIsRefusedAndARepeatedTapWaits() throws Exception {
		SlidingActivity main = startApp();
		Activity form = Robolectric.buildActivity(MenuFeedbackAct.class).setup().get();
		EditText text = (EditText) form.findViewById(R.id.menu_feedback_text);
		StringBuilder long200 = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			long200.append('字');
		}
		text.setText(long200);
		text.setSelection(200);
		text.getText().insert(200, "多");
		assertEquals(long200.toString(), text.getText().toString());
		assertEquals("0", ((TextView) form.findViewById(R.id.menu_feedback_num)).getText().toString());

		text.setText("");
		tap(form, "提交");
		assertEquals("请写上您的宝贵意见再提交。", ShadowToast.getTextOfLatestToast());
		text.setText("好用");
		tap(form, "提交");
		Thread.sleep(2000);
		tap(form, "提交");
		waitUntil(form::isFinishing, 10000);
		assertEquals(1, feedback(main).size());
		assertArrayEquals(new String[] { "好用", "" }, feedback(main).get(0));
	}
}
