package com.fendelix.obsaza.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: points to gold, ten points a coin, at most 9999 at a time. */
public class IntegralChangeTest extends AccountTestCase {
	@Test
	public void pointsBecomeGold() throws Exception {
		SlidingActivity main = openPanel();
		user().score = 125;
		bindPhone(main);
		tapMenu(main, R.id.me_gole_exchange);
		IntegralChange exchange = (IntegralChange) nextActivity(main);
		assertEquals("125", text(exchange, R.id.exchange_ctedits));
		assertEquals("12", text(exchange, R.id.exchange_gold_num));
		typeKeys(exchange, "10");
		assertEquals("25", text(exchange, R.id.exchange_ctedits));
		Thread.sleep(2100);
		click(exchange, "兑换");
		waitUntil(() -> "你已成功兑换10金币".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
		assertEquals(25, user().score);
		assertEquals(110, user().gold);
		assertEquals("2", text(exchange, R.id.exchange_gold_num));
		waitUntil(() -> panelShows(main, "金币：110"), 20000);
	}

	@Test
	public void exchangeRules() throws Exception {
		startApp();
		IntegralChange exchange = open("200000");
		typeKeys(exchange, "99999");
		assertEquals("每次兑换不能超过一万金币", ShadowToast.getTextOfLatestToast());
		assertEquals("9999", ((EditText) exchange.findViewById(R.id.exchange_gold_number)).getText().toString());

		exchange = open("125");
		typeKeys(exchange, "30");
		assertEquals("3", ((EditText) exchange.findViewById(R.id.exchange_gold_number)).getText().toString());
		Thread.sleep(2100);
		click(exchange, "兑换");
		waitUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(texts(bind.getWindow().getDecorView()).contains("立即绑定"));
		assertEquals(100, user().gold);

		user().phone = ACCOUNT;
		user().score = 20;
		exchange = open("125");
		typeKeys(exchange, "5");
		Thread.sleep(2100);
		click(exchange, "兑换");
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("用户积分不够"), 20000);
		assertEquals(20, user().score);
	}

	private IntegralChange open(String integral) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralChange.class).putExtra("integral", integral);
		return Robolectric.buildActivity(IntegralChange.class, intent).setup().get();
	}

	/** Types key by key at the end of the amount, as the keyboard does. */
	private static void typeKeys(IntegralChange exchange, String keys) {
		EditText amount = (EditText) exchange.findViewById(R.id.exchange_gold_number);
		amount.requestFocus();
		for (char key : keys.toCharArray()) {
			amount.setSelection(amount.length());
			amount.getText().insert(amount.length(), String.valueOf(key));
		}
		idle();
	}

	private static String text(IntegralChange exchange, int id) {
		return ((TextView) exchange.findViewById(id)).getText().toString();
	}
}
