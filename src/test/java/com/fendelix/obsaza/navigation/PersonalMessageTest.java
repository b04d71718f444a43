package com.fendelix.obsaza.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import backend.User;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.address.AddressChoose;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.userpicture.CutPicture;
import com.fendelix.obsaza.userpicture.PhotoUtils;

import java.io.File;
import java.util.Calendar;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: editing the profile from the panel, with a new avatar from the camera; the form's rules. */
public class PersonalMessageTest extends PersonalTestCase {
	@Test
	public void editsProfileWithNewAvatar() throws Exception {
		SlidingActivity main = openPanel();
		tapLater(main.findViewById(R.id.me_user_name));
		PersonalMessageActivity message = (PersonalMessageActivity) nextActivity(main);
		waitForServerYear(message);
		type(message, R.id.persona_name, "小星");

		tap(message, R.id.persona_city);
		AddressChoose chooser = (AddressChoose) nextActivity(message);
		pick((ListView) chooser.findViewById(R.id.my_set_adresschoose_listview_1), "广东省");
		pick((ListView) chooser.findViewById(R.id.my_set_adresschoose_listview_2), "广州市");
		pick((ListView) chooser.findViewById(R.id.my_set_adresschoose_listview_3), "天河区");
		answer(message, chooser);
		birthday(message, "1990", "05", "07");
		click(message, "女");

		touch(message.findViewById(R.id.persona_frame));
		popup().getContentView().findViewById(R.id.popu_photograph).performClick();
		Intent camera = shadowOf(message).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo(PhotoUtils.photoFile, 300, 200);
		shadowOf(message).receiveResult(camera, Activity.RESULT_OK, null);
		CutPicture cut = cropScreen(message);
		click(cut, "保存");
		answer(message, cut);
		assertTrue(new File(StoragePaths.headPortraitPath).exists());

		click(message, "提交");
		waitUntil(() -> message.isFinishing(), 20000);
		assertEquals("提交成功", toast());
		User user = user();
		assertEquals("小星", user.name);
		assertEquals("广东省 广州市 天河区", user.city);
		assertEquals("1990/05/07", user.birthday);
		assertEquals("女", user.sex);
		assertNotNull(files(user).get("avatar"));
		waitUntil(() -> panelShows(main, "小星"), 20000);
	}

	@Test
	public void formRules() throws Exception {
		startApp();
		PersonalMessageActivity message = Robolectric.buildActivity(PersonalMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalMessageActivity.class)).setup().get();
		waitForServerYear(message);
		click(message, "提交");
		assertEquals("请输入昵称", toast());
		type(message, R.id.persona_name, "小星");
		click(message, "提交");
		assertEquals("请选择性别", toast());
		click(message, "男");
		click(message, "提交");
		assertEquals("请输入所在省市", toast());

		birthday(message, "2000", "02", "01");
		assertEquals(29, ((Spinner) message.findViewById(R.id.persona_birth_day)).getCount());
		birthday(message, "2001", "02", "01");
		assertEquals(28, ((Spinner) message.findViewById(R.id.persona_birth_day)).getCount());
		birthday(message, "2001", "04", "30");
		assertEquals(30, ((Spinner) message.findViewById(R.id.persona_birth_day)).getCount());

		message.cityText.setText("浙江省 杭州市 西湖区");
		click(message, "提交");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("没有保存有图片,是否继续？"));
		find(ask.getWindow().getDecorView(), "提交").performClick();
		waitUntil(() -> message.isFinishing(), 20000);
		assertEquals("2001/04/30", user().birthday);
		assertNull(files(user()).get("avatar"));
	}

	private static void waitForServerYear(PersonalMessageActivity message) throws Exception {
		int years = Calendar.getInstance().get(Calendar.YEAR) - 1950 + 1;
		waitUntil(() -> ((Spinner) message.findViewById(R.id.persona_birth_year)).getCount() == years, 20000);
	}

	private static void birthday(Activity message, String year, String month, String day) {
		select((Spinner) message.findViewById(R.id.persona_birth_year), year);
		select((Spinner) message.findViewById(R.id.persona_birth_april), month);
		select((Spinner) message.findViewById(R.id.persona_birth_day), day);
	}

	private static void select(Spinner spinner, String value) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (value.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	/** Taps the row of the list that shows the text. */
	private static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
				list.performItemClick(null, i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no row shows \"" + text + "\"");
	}

	/** Presses and lifts a finger on the view. */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}
}
