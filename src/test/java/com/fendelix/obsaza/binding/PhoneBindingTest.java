package com.fendelix.obsaza.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.User;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.RegistrationChecker;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 7: binding a phone with an SMS code from the panel; the input the binding screen refuses. */
public class PhoneBindingTest extends PersonalTestCase {
	@Test
	public void bindsPhoneWithSmsCode() throws Exception {
		SlidingActivity main = openPanel();
		assertFalse(RegistrationChecker.isDeviceRegistered(main));
		bindBySms(main);
		assertEquals("绑定成功", toast());
		assertEquals(PHONE, user().phone);
		assertEquals("男", user().sex);
		assertTrue(RegistrationChecker.isDeviceRegistered(main));
		assertEquals(PHONE, AppPreferences.getInstance(main, 0).getPhone());
	}

	@Test
	public void refusesWrongOrEmptyInput() throws Exception {
		startApp();
		PhoneBindingActivity binding = bindingScreen();
		click(binding, "发送验证码");
		assertEquals("手机号码不能为空", toast());
		type(binding, R.id.binding_cellphone_number, "1370000");
		click(binding, "发送验证码");
		assertEquals("请输入正确的手机号码", toast());
		type(binding, R.id.binding_cellphone_number, PHONE);
		click(binding, "绑定手机");
		assertEquals("请选择性别", toast());
		click(binding, "女");
		click(binding, "绑定手机");
		assertEquals("请输入短信验证码", toast());
		type(binding, R.id.binding_verification_code, "123456");
		tap(binding, R.id.binding_checkBox);
		click(binding, "绑定手机");
		assertEquals("请先同意使用条款", toast());
		tap(binding, R.id.binding_checkBox);
		click(binding, "绑定手机");
		assertEquals("请先发送验证码", toast());

		click(binding, "发送验证码");
		waitUntil(() -> toast().equals("发送成功"), 20000);
		String code = smsCode(PHONE);
		type(binding, R.id.binding_verification_code, code.equals("123456") ? "654321" : "123456");
		click(binding, "绑定手机");
		waitUntil(() -> toast().endsWith("验证码不对"), 20000);
		assertFalse(binding.isFinishing());
		assertEquals("", user().phone);
	}

	@Test
	public void refusesPhoneOfAnotherUser() throws Exception {
		User other = backend.register("acme/860000000000002");
		other.phone = PHONE;
		startApp();
		PhoneBindingActivity binding = bindingScreen();
		type(binding, R.id.binding_cellphone_number, PHONE);
		click(binding, "男");
		click(binding, "发送验证码");
		waitUntil(() -> toast().endsWith("该手机号码已经被绑定"), 20000);
		assertEquals("重新验证", ((android.widget.TextView) binding.findViewById(R.id.binding_sendout_code)).getText().toString());
	}

	private PhoneBindingActivity bindingScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindingActivity.class)
				.putExtra("binding", "true").putExtra("mPhone", "13800000000");
		PhoneBindingActivity binding = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
		click(binding, "开始绑定");
		return binding;
	}
}
