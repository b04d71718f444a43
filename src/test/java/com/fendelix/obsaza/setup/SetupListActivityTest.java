package com.fendelix.obsaza.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.menu.MenuFeedbackAct;
import com.fendelix.obsaza.menu.MenuQRcodesShareAct;
import com.fendelix.obsaza.tools.NotificationHelper;
import com.fendelix.obsaza.tools.SettingsPrefs;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, from the personal panel's settings icon: the six switches and the other rows. */
public class SetupListActivityTest extends AppTestCase {
	@Test
	public void theSwitchesAreStoredAndReadBack() throws Exception {
		SetupListActivity setup = openSettings();
		ListView list = (ListView) setup.findViewById(R.id.listView);
		for (int i = 0; i < 6; i++) {
			CheckBox box = (CheckBox) row(list, i).findViewById(R.id.laybox);
			assertTrue("on by default", box.isChecked());
			box.performClick();
		}
		SettingsPrefs prefs = SettingsPrefs.getInstance(setup);
		assertFalse(prefs.getInstall() || prefs.getDeleteApk() || prefs.getSound() || prefs.getShake() || prefs.getUpdate() || prefs.getPrompt());
		Notification quiet = NotificationHelper.createBaseNotification(setup);
		assertEquals(0, quiet.defaults & Notification.DEFAULT_VIBRATE);
		assertNull(quiet.sound);

		SetupListActivity again = Robolectric.buildActivity(SetupListActivity.class).setup().get();
		ListView shown = (ListView) again.findViewById(R.id.listView);
		for (int i = 0; i < 6; i++) {
			assertFalse(((CheckBox) row(shown, i).findViewById(R.id.laybox)).isChecked());
		}
		((CheckBox) row(shown, 2).findViewById(R.id.laybox)).performClick();
		((CheckBox) row(shown, 3).findViewById(R.id.laybox)).performClick();
		Notification loud = NotificationHelper.createBaseNotification(again);
		assertEquals(Notification.DEFAULT_VIBRATE, loud.defaults & Notification.DEFAULT_VIBRATE);
		assertNotNull(loud.sound);
	}

	@Test
	public void theOtherRowsClearTheCacheAndOpenTheirScreens() throws Exception {
		SetupListActivity setup = openSettings();
		File picture = new File(StoragePaths.picturePath, "cached.png");
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[60 * 1024]);
		out.close();
		setup = Robolectric.buildActivity(SetupListActivity.class).setup().get();
		ListView list = (ListView) setup.findViewById(R.id.listView);
		TextView cache = (TextView) row(list, 7).findViewById(R.id.rank);
		assertTrue(cache.getText().toString(), cache.getText().toString().matches("清除缓存\\(0\\.0[67]MB\\)"));
		tapRow(list, 7);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要清除缓存图片？"));
		find(confirm.getWindow().getDecorView(), "确定").performClick();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("成功清理缓存0\\.0[67]MB"));
		assertEquals("清除缓存", cache.getText().toString());
		assertFalse(picture.exists());
		tapRow(list, 7);
		assertEquals("没有缓存！", ShadowToast.getTextOfLatestToast());

		tapRow(list, 6);
		assertEquals(MenuQRcodesShareAct.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		tapRow(list, 8);
		assertEquals(MenuFeedbackAct.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		tapRow(list, 10);
		assertEquals(AboutFendelix.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		final Dialog before = ShadowDialog.getLatestDialog();
		tapRow(list, 9);
		waitUntil(() -> ShadowDialog.getLatestDialog() != before || "已经是最新版".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private SetupListActivity openSettings() throws Exception {
		SlidingActivity main = startApp();
		main.findViewById(R.id.center_me).performClick();
		main.findViewById(R.id.me_set).performClick();
		return (SetupListActivity) nextActivity(main);
	}

	private static View row(ListView list, int position) {
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void tapRow(ListView list, int position) {
		row(list, position).findViewById(R.id.linearItem).performClick();
		idle();
	}
}
