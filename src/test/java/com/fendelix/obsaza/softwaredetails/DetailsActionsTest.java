package com.fendelix.obsaza.softwaredetails;

import static com.fendelix.obsaza.StoreSteps.row;
import static com.fendelix.obsaza.StoreSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.User;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.MenuSteps;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.menu.ApplyCollectActivity;
import com.fendelix.obsaza.menu.MenuActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The details page's collect, report and share, and the collect list of the menu. */
public class DetailsActionsTest extends StoreTestCase {
	SoftwareDetailsActivity details(SlidingActivity main, String app) throws Exception {
		tapRow(shownList(main), app);
		return (SoftwareDetailsActivity) waitForActivity(main, SoftwareDetailsActivity.class, 5000);
	}

	static List<AppEntity> collected() throws Exception {
		List<AppEntity> apps = DbUtils.create(RuntimeEnvironment.getApplication(), "collect.db").findAll(Selector.from(AppEntity.class));
		return apps == null ? new ArrayList<AppEntity>() : apps;
	}

	/** A device with an id whose user has bound a phone. */
	User registeredDevice() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000011");
		User user = backend.register("acme/860000000000011");
		user.newcomer = false;
		user.phone = "13800001111";
		return user;
	}

	@Test
	public void collectsAndTheCollectListOpensAndCancels() throws Exception {
		SlidingActivity main = startApp();
		details(main, "极速输入法").findViewById(R.id.details_collect).performClick();
		idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		SoftwareDetailsActivity browser = details(main, "闪电浏览器");
		browser.findViewById(R.id.details_collect).performClick();
		assertEquals(2, collected().size());

		main.onMenuOpened(0, null);
		MenuActivity menu = (MenuActivity) waitForActivity(main, MenuActivity.class, 5000);
		MenuSteps.tap(menu, "应用收藏");
		ApplyCollectActivity list = (ApplyCollectActivity) waitForActivity(menu, ApplyCollectActivity.class, 5000);
		ListView rows = (ListView) list.findViewById(R.id.collect_listview);
		tapRow(rows, "极速输入法");
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals("org.acme.input", ((AppEntity) opened.getSerializableExtra("apk_apk")).getApk_packet());
		row(rows, "闪电浏览器").findViewById(R.id.collect_cancel).performClick();
		idle();
		assertNull(row(rows, "闪电浏览器"));
		assertEquals(1, collected().size());

		SoftwareDetailsActivity input = Robolectric.buildActivity(SoftwareDetailsActivity.class, opened).setup().get();
		input.findViewById(R.id.details_collect).performClick();
		assertEquals(0, collected().size());
	}

	@Test
	public void onlyRegisteredDevicesReport() throws Exception {
		SoftwareDetailsActivity details = details(startApp(), "极速输入法");
		details.findViewById(R.id.details_feedback_open).performClick();
		MenuSteps.tap(details, "有病毒");
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(bind.isShowing());
		assertTrue(texts(bind.getWindow().getDecorView()).contains("立即绑定"));
		assertTrue(backend.users().iterator().next().state("reports", ArrayList::new).isEmpty());
	}

	@Test
	public void aReasonIsReported() throws Exception {
		User user = registeredDevice();
		SoftwareDetailsActivity details = details(startApp(), "极速输入法");
		details.findViewById(R.id.details_feedback_open).performClick();
		MenuSteps.tap(details, "广告多");
		waitUntil(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("[1001/1/]", user.state("reports", ArrayList::new).toString());
	}

	@Test
	public void typedTextIsReportedButNotEmptyText() throws Exception {
		User user = registeredDevice();
		SoftwareDetailsActivity details = details(startApp(), "极速输入法");
		details.findViewById(R.id.details_feedback_open).performClick();
		MenuSteps.tap(details, "其他");
		PopupWindow popup = SoftwareDetialsFragment.feedbackPopup;
		assertTrue(popup.isShowing());
		MenuSteps.tap(popup.getContentView(), "发送");
		assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) popup.getContentView().findViewById(R.id.feedback_edit)).setText("广告太多");
		MenuSteps.tap(popup.getContentView(), "发送");
		waitUntil(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("[1001/6/广告太多]", user.state("reports", ArrayList::new).toString());
	}

	@Test
	public void detailsAndMenuShareTheStoreLink() throws Exception {
		SlidingActivity main = startApp();
		SoftwareDetailsActivity details = details(main, "极速输入法");
		details.findViewById(R.id.details_share).performClick();
		String code = "YQ" + backend.users().iterator().next().uid;
		String text = shared(details);
		assertTrue(text, text.contains("好友邀请码:" + code) && text.contains("agentid=" + backend.users().iterator().next().uid));

		main.onMenuOpened(0, null);
		MenuActivity menu = (MenuActivity) waitForActivity(main, MenuActivity.class, 5000);
		MenuSteps.tap(menu, "分享");
		assertTrue(shared(menu).contains("好友邀请码:" + code));
	}

	/** The text that the share chooser, once it opens, offers to share. */
	static String shared(Activity from) throws Exception {
		final Intent[] chooser = new Intent[1];
		waitUntil(() -> (chooser[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}
}
