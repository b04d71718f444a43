package com.fendelix.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import backend.User;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.download.manage.DownloadManageActivity;
import com.fendelix.obsaza.menu.ApplicationUnloadAct;
import com.fendelix.obsaza.menu.MenuFeedbackAct;
import com.fendelix.obsaza.navigation.PersonalMessageActivity;
import com.fendelix.obsaza.other.activity.ApplyUpdateActivity;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;
import com.fendelix.obsaza.personal.ContactCustomerActivity;
import com.fendelix.obsaza.personal.GoldReceiveAct;
import com.fendelix.obsaza.personal.IntegralChange;
import com.fendelix.obsaza.setup.SetupListActivity;
import com.fendelix.obsaza.shoppingcenter.MallCouponsActivity;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.view.CustomDownloadDialog;

import java.io.File;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the personal panel from the avatar, its profile and background from personinfo, where each entry leads. */
public class PersonalPanelTest extends PersonalTestCase {
	@Test
	public void panelShowsProfileAndEachEntryOpensItsScreen() throws Exception {
		User user = deviceUser();
		user.gold = 250;
		user.score = 40;
		user.name = "小金";
		SlidingActivity main = openPanel();
		List<String> panel = texts(main.findViewById(R.id.right_frame));
		assertTrue(panel.toString(), panel.containsAll(java.util.Arrays.asList("小金", "金币：250", "积分：40", "每日签到", "手机未绑定")));

		opens(main, R.id.me_free, ContactCustomerActivity.class);
		opens(main, R.id.me_system, SystemNoticeActivity.class);
		opens(main, R.id.me_speed, MallCouponsActivity.class);
		Intent phone = opens(main, R.id.me_phone, PhoneBindingActivity.class);
		assertEquals("true", phone.getStringExtra("binding"));
		assertEquals("40", opens(main, R.id.me_gole_exchange, IntegralChange.class).getStringExtra("integral"));
		opens(main, R.id.me_download, DownloadManageActivity.class);
		opens(main, R.id.me_unistall, ApplicationUnloadAct.class);
		opens(main, R.id.me_upgrade, ApplyUpdateActivity.class);
		opens(main, R.id.me_user_name, PersonalMessageActivity.class);
		opens(main, R.id.me_set, SetupListActivity.class);
		opens(main, R.id.my_foot_text3, MenuFeedbackAct.class);
		assertEquals("服务协议", opens(main, R.id.my_foot_text1, WebViewUtil.class).getStringExtra("Title"));
		opens(main, R.id.gold_receive_round, GoldReceiveAct.class);

		tapLater(main.findViewById(R.id.me_sign_in));
		assertTrue(popup().isShowing());
		popup().getContentView().findViewById(R.id.doodle_close).performClick();
		tapLater(main.findViewById(R.id.me_resource));
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDownloadDialog);
		tapLater(main.findViewById(R.id.me_gole_invite));
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 20000);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void entriesAndBackgroundFollowTheProfile() throws Exception {
		User user = deviceUser();
		user.phone = ACCOUNT;
		user.isshare = true;
		user.isregister = true;
		SlidingActivity main = openPanel();
		List<String> panel = texts(main.findViewById(R.id.right_frame));
		assertTrue(panel.toString(), panel.containsAll(java.util.Arrays.asList("今日已签", "手机已绑定", "邀请码")));
		tapLater(main.findViewById(R.id.me_sign_in));
		assertEquals("今日已签到", toast());
		Intent unbind = opens(main, R.id.me_phone, PhoneBindingActivity.class);
		assertEquals("false", unbind.getStringExtra("binding"));
		assertEquals(ACCOUNT, unbind.getStringExtra("mPhone"));

		File background = new File(StoragePaths.picturePath + "person.png");
		waitUntil(() -> background.length() > 0, 20000);
		SlidingActivity again = openPanel();
		assertTrue(((ImageView) again.findViewById(R.id.me_user_bg)).getDrawable() instanceof BitmapDrawable);
	}

	private static Intent opens(SlidingActivity main, int id, Class<?> screen) throws Exception {
		View entry = main.findViewById(id);
		tapLater(entry);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertNotNull(main.getResources().getResourceEntryName(id) + " opened nothing", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
