package com.fendelix.obsaza.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8: signing in to a yipay account binds its phone; a forgotten password is reset with an SMS code. */
public class SignInTest extends AccountTestCase {
	@Test
	public void signInBindsTheAccountPhone() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		assertEquals(ACCOUNT, user().phone);
		assertTrue(panelShows(main, "手机已绑定"));
	}

	@Test
	public void signInRefusesEmptyAndWrongInput() throws Exception {
		startApp();
		PhoneBindingActivity binding = signInPage();
		type(binding, R.id.land_account_number, ACCOUNT);
		type(binding, R.id.land_password, "   ");
		click(binding, "登录");
		idleFor(1000);
		assertFalse(binding.isFinishing());
		assertEquals("帐号或密码为空!", ShadowToast.getTextOfLatestToast());
		type(binding, R.id.land_password, "wrong-password");
		click(binding, "登录");
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("亿宝通账户密码不对"), 20000);
		type(binding, R.id.land_account_number, "13700000000");
		click(binding, "登录");
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("该亿宝通账户不存在"), 20000);
		assertFalse(binding.isFinishing());
		assertEquals("", user().phone);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		SlidingActivity main = openPanel();
		tapMenu(main, R.id.me_phone);
		PhoneBindingActivity forget = (PhoneBindingActivity) nextActivity(main);
		click(forget, "开始绑定");
		click(forget, "已有账号？账号登录");
		click(forget, "忘记密码？");
		type(forget, R.id.forget_phone_number, ACCOUNT);
		click(forget, "发送验证码");
		waitUntil(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
		type(forget, R.id.forget_verification_code, smsCode(ACCOUNT));
		type(forget, R.id.forget_new_password, "new-pass_1");
		type(forget, R.id.forget_confirm_password, "new-pass_1");
		click(forget, "修改密码");
		waitUntil(() -> forget.isFinishing(), 20000);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		tapMenu(main, R.id.me_phone);
		PhoneBindingActivity binding = (PhoneBindingActivity) nextActivity(main);
		click(binding, "开始绑定");
		click(binding, "已有账号？账号登录");
		type(binding, R.id.land_account_number, ACCOUNT);
		type(binding, R.id.land_password, PASSWORD);
		click(binding, "登录");
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("亿宝通账户密码不对"), 20000);
		type(binding, R.id.land_password, "new-pass_1");
		click(binding, "登录");
		waitUntil(() -> panelShows(main, "手机已绑定"), 20000);
		assertEquals(ACCOUNT, user().phone);
	}

	@Test
	public void passwordResetRules() throws Exception {
		startApp();
		PhoneBindingActivity binding = signInPage();
		click(binding, "忘记密码？");
		type(binding, R.id.forget_phone_number, ACCOUNT);
		type(binding, R.id.forget_verification_code, "123456");
		type(binding, R.id.forget_new_password, "abcdef");
		type(binding, R.id.forget_confirm_password, "abcdef");
		click(binding, "修改密码");
		assertEquals("请先发送验证码", ShadowToast.getTextOfLatestToast());

		click(binding, "发送验证码");
		waitUntil(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
		type(binding, R.id.forget_confirm_password, "abcdeg");
		click(binding, "修改密码");
		assertEquals("两次输入的密码不相同,请重新输入密码", ShadowToast.getTextOfLatestToast());
		type(binding, R.id.forget_new_password, "密码abcdef");
		type(binding, R.id.forget_confirm_password, "密码abcdef");
		click(binding, "修改密码");
		assertEquals("密码中含有中文", ShadowToast.getTextOfLatestToast());
		type(binding, R.id.forget_new_password, "abc@def");
		type(binding, R.id.forget_confirm_password, "abc@def");
		click(binding, "修改密码");
		assertEquals("密码中含有非法字符", ShadowToast.getTextOfLatestToast());

		String code = smsCode(ACCOUNT);
		type(binding, R.id.forget_verification_code, code.equals("000000") ? "111111" : "000000");
		type(binding, R.id.forget_new_password, "abcdef");
		type(binding, R.id.forget_confirm_password, "abcdef");
		click(binding, "修改密码");
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("验证码不对"), 20000);
		assertFalse(binding.isFinishing());
	}

	/** The binding screens opened as the bind dialog opens them, at the sign-in page. */
	private PhoneBindingActivity signInPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindingActivity.class)
				.putExtra("binding", "true").putExtra("mPhone", "13800000000");
		PhoneBindingActivity binding = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
		click(binding, "开始绑定");
		click(binding, "已有账号？账号登录");
		return binding;
	}
}
