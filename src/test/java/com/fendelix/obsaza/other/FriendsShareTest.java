package com.fendelix.obsaza.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.User;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the invite entry activates a friend's invite code, or shares the user's own. */
public class FriendsShareTest extends AccountTestCase {
	@Test
	public void friendsCodeIsActivated() throws Exception {
		User friend = backend.register("acme/friend");
		user().isshare = true;
		SlidingActivity main = openPanel();
		assertTrue(panelShows(main, "邀请码"));
		tapMenu(main, R.id.me_gole_invite);
		FriendsShare share = (FriendsShare) nextActivity(main);
		type(share, R.id.friends_share_edit, "YQ" + friend.uid);
		click(share, "激活邀请码");
		waitUntil(() -> share.isFinishing(), 20000);
		assertEquals("邀请码激活成功", ShadowToast.getTextOfLatestToast());
		assertEquals(120, user().gold);
		assertEquals(120, friend.gold);
		waitUntil(() -> panelShows(main, "金币：120") && panelShows(main, "邀请好友"), 20000);
	}

	@Test
	public void ownCodeIsShared() throws Exception {
		SlidingActivity main = openPanel();
		tapMenu(main, R.id.me_gole_invite);
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 20000);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Share/index.html?act=share&agentid=" + user().uid) && text.contains("好友邀请码:YQ" + user().uid));
	}

	@Test
	public void activationRules() throws Exception {
		startApp();
		User friend = backend.register("acme/friend");
		FriendsShare share = Robolectric.buildActivity(FriendsShare.class).setup().get();
		click(share, "激活邀请码");
		assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
		activate(share, "YQ" + user().uid, "操作失败，联系客服");
		activate(share, "YQ99999", "该用户不存在");
		activate(share, "YQ" + friend.uid, null);
		assertTrue(share.isFinishing());
		share = Robolectric.buildActivity(FriendsShare.class).setup().get();
		activate(share, "YQ" + friend.uid, "您已激活过邀请码,操作失败");
		assertFalse(share.isFinishing());
		assertEquals(120, friend.gold);
	}

	private void activate(FriendsShare share, String code, String refusal) throws Exception {
		ShadowToast.reset();
		type(share, R.id.friends_share_edit, code);
		click(share, "激活邀请码");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, refusal == null ? toast.equals("邀请码激活成功") : toast.endsWith(refusal));
	}
}
