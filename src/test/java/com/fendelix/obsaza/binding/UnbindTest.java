package com.fendelix.obsaza.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: unbinding the phone with an SMS code clears it and the points. */
public class UnbindTest extends AccountTestCase {
	@Test
	public void unbindingClearsPhoneAndPoints() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		user().score = 120;
		tapMenu(main, R.id.me_phone);
		PhoneBindingActivity unbinding = (PhoneBindingActivity) nextActivity(main);
		assertTrue(texts(unbinding).contains(ACCOUNT));
		tap(unbinding, R.id.satrtbinding_btn);
		click(unbinding, "发送验证码");
		waitUntil(() -> "获取验证码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
		type(unbinding, R.id.nobinding_verification_code, smsCode(ACCOUNT));
		click(unbinding, "下一步");
		tap(unbinding, R.id.satrtbinding_btn);
		waitUntil(() -> unbinding.isFinishing(), 20000);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> panelShows(main, "手机未绑定"), 20000);
		assertEquals("", user().phone);
		assertEquals(0, user().score);
	}

	@Test
	public void unbindingRules() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		List<String> bindings = user().state("phoneBindings", ArrayList<String>::new);
		bindings.add(new SimpleDateFormat("yyyy-MM").format(new Date()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindingActivity.class)
				.putExtra("binding", "false").putExtra("mPhone", ACCOUNT);
		PhoneBindingActivity unbinding = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
		tap(unbinding, R.id.satrtbinding_btn);
		type(unbinding, R.id.nobinding_verification_code, "123456");
		tap(unbinding, R.id.nobinding_checkBox);
		click(unbinding, "下一步");
		assertEquals("请先同意使用条款", ShadowToast.getTextOfLatestToast());
		tap(unbinding, R.id.nobinding_checkBox);
		click(unbinding, "下一步");
		assertEquals("请先发送验证码", ShadowToast.getTextOfLatestToast());

		click(unbinding, "发送验证码");
		waitUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(texts(warning.getWindow().getDecorView()).toString(), texts(warning.getWindow().getDecorView()).toString().contains("本月已绑定了2次"));
		String code = smsCode(ACCOUNT);
		type(unbinding, R.id.nobinding_verification_code, code.equals("000000") ? "111111" : "000000");
		click(unbinding, "下一步");
		tap(unbinding, R.id.satrtbinding_btn);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("验证码不对"), 20000);
		assertFalse(unbinding.isFinishing());
		assertEquals(ACCOUNT, user().phone);
	}

	@Test
	public void backFromTheFinishPageTwiceKeepsTheUnbindingTitle() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindingActivity.class)
				.putExtra("binding", "false").putExtra("mPhone", ACCOUNT);
		PhoneBindingActivity unbinding = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
		tap(unbinding, R.id.satrtbinding_btn);
		click(unbinding, "发送验证码");
		waitUntil(() -> "获取验证码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
		type(unbinding, R.id.nobinding_verification_code, smsCode(ACCOUNT));
		for (int i = 0; i < 2; i++) {
			click(unbinding, "下一步");
			unbinding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle();
		}
		assertFalse(unbinding.isFinishing());
		assertEquals("解除绑定", texts(unbinding.findViewById(R.id.downmanager_header)).get(0));
		assertTrue(texts(unbinding).contains("下一步"));
	}
}
