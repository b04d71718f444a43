package com.fendelix.obsaza.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.shop.ShopSuccessActivity;
import com.fendelix.obsaza.view.CostOnclick;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the PhoneFare page's script hands the top-up to the app, which has it paid in gold with a code. */
public class TelephoneChargeTest extends AccountTestCase {
	private static final String ENTRANCE = "http://api27.example/mobilem/app/app_v3/PhoneFare/?act=entrance";

	@Test
	public void topUpIsPaidInGold() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		TelephoneChargeActivity charge = (TelephoneChargeActivity) openStoreTile(main, R.id.classify_shop_phone_charge);
		WebView page = (WebView) charge.findViewById(R.id.telephone_webview);
		assertEquals(ENTRANCE, shadowOf(page).getLastLoadedUrl());
		String html = fetch(ENTRANCE);
		assertTrue(html, html.contains("myObj2.getPhoneNumber()") && html.contains("myObj2.showToast(") && html.contains("10元（100金币）"));
		CostOnclick script = (CostOnclick) shadowOf(page).getJavascriptInterface("myObj2");
		assertEquals(ACCOUNT, script.getPhoneNumber());
		script.showToast(ACCOUNT + ",10,100,SHKC");
		CodeActivity pay = (CodeActivity) waitForActivity(charge, CodeActivity.class, 20000);
		click(pay, "获取验证码");
		waitFrames(() -> ShadowToast.showedToast("获取验证码成功"), 20000);
		type(pay, R.id.code_edit, smsCode(ACCOUNT));
		Thread.sleep(2100);
		tap(pay, R.id.code_sure);
		ShopSuccessActivity success = (ShopSuccessActivity) waitForActivity(pay, ShopSuccessActivity.class, 20000);
		assertTrue(texts(success).toString(), texts(success).contains("话费充值"));
		assertEquals(0, user().gold);
		JsonObject bill = bills().get(0).getAsJsonObject();
		assertEquals(ACCOUNT, bill.get("phone").getAsString());
		assertEquals("SHKC", bill.get("type").getAsString());
		assertEquals("100", bill.get("money").getAsString());
	}

	@Test
	public void topUpNeedsGoldAndBoundPhone() throws Exception {
		startApp();
		CostOnclick script = script();
		script.showToast("12345,10,100,SHKC");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		script.showToast(ACCOUNT + ",20,200,SHKC");
		waitUntil(() -> "金币不够和手机号码没有绑定".equals(ShadowToast.getTextOfLatestToast()), 20000);
		script.showToast(ACCOUNT + ",10,100,SHKC");
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即绑定"), 20000);
		user().phone = ACCOUNT;
		script.showToast(ACCOUNT + ",20,200,SHKC");
		waitUntil(() -> "金币不够，去下载其他的应用吧，赚取积分".equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	@Test
	public void thePageCallsTheScriptOnItsOwnThread() throws Exception {
		startBound();
		TelephoneChargeActivity charge = Robolectric.buildActivity(TelephoneChargeActivity.class).setup().get();
		Throwable[] thrown = new Throwable[1];
		Thread bridge = new Thread(() -> script(charge).showToast(ACCOUNT + ",10,100,SHKC"));
		bridge.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		bridge.start();
		bridge.join();
		assertNull(thrown[0]);
		waitForActivity(charge, CodeActivity.class, 20000);
	}

	@Test
	public void paymentNeedsTheCodeAndTheFacePrice() throws Exception {
		startBound();
		TelephoneChargeActivity charge = Robolectric.buildActivity(TelephoneChargeActivity.class).setup().get();
		script(charge).showToast(ACCOUNT + ",10,50,SHKC");
		CodeActivity pay = (CodeActivity) waitForActivity(charge, CodeActivity.class, 20000);
		Thread.sleep(2100);
		type(pay, R.id.code_edit, "123456");
		tap(pay, R.id.code_sure);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("验证码失效"), 20000);
		click(pay, "获取验证码");
		waitUntil(() -> ShadowToast.showedToast("获取验证码成功"), 20000);
		String code = smsCode(ACCOUNT);
		type(pay, R.id.code_edit, code.equals("000000") ? "111111" : "000000");
		Thread.sleep(2100);
		tap(pay, R.id.code_sure);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("验证码不对"), 20000);
		type(pay, R.id.code_edit, code);
		Thread.sleep(2100);
		tap(pay, R.id.code_sure);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("传入的金币数目出错"), 20000);
		assertEquals(100, user().gold);
		assertEquals(0, bills().size());
	}

	private CostOnclick script() {
		return script(Robolectric.buildActivity(TelephoneChargeActivity.class).setup().get());
	}

	private static CostOnclick script(TelephoneChargeActivity charge) {
		return (CostOnclick) shadowOf((WebView) charge.findViewById(R.id.telephone_webview)).getJavascriptInterface("myObj2");
	}

	private JsonArray bills() {
		return user().state("phoneFareBills", JsonArray::new);
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return all.next();
		}
	}
}
