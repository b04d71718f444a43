package com.fendelix.obsaza.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import backend.ShopOrderApi;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 5: buying now with an address and a note; job 7: paying it in gold with the code (who 101). */
public class BuyNowTest extends ShopTestCase {
	@Test
	public void buyNowIsOrderedAndPaidInGoldWithTheCode() throws Exception {
		user().gold = 500;
		serverAddress(7, "张三", "广东 广州 天河", 1);
		SlidingActivity main = startBound();
		tapText(openStore(main), "蓝牙耳机");
		ProductDetailsActivity details = (ProductDetailsActivity) waitForActivity(main, ProductDetailsActivity.class, 20000);
		await(() -> find(details.getWindow().getDecorView(), "立即购买") != null);
		click(details, "立即购买");
		View popup = popup();
		await(() -> find(popup, "白色") != null);
		tapText(popup, "白色");
		tapText(popup, "耳机立减20金币");
		tap(popup, R.id.popup_plus);
		tapText(popup, "立即购买");
		ProductBuyActivity buy = (ProductBuyActivity) nextActivity(details);
		List<String> texts = texts(buy);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("蓝牙耳机", "颜色:白色  大小:随机", "x2", "抵用券：耳机立减20金币", "合计:220金币")));
		pickAddress(buy, "张三");
		assertTrue(texts(buy).toString(), texts(buy).contains("收货人：张三") && texts(buy).contains("收货地址：广东 广州 天河 天河路1号"));
		type(buy, R.id.buy_edit, "请尽快发货");
		pause();
		click(buy, "提交订单");
		CodeActivity pay = (CodeActivity) waitForActivity(buy, CodeActivity.class, 20000);
		JsonObject order = orders().get(0);
		assertEquals("请尽快发货", order.get("feedback").getAsString());
		assertEquals("220", order.get("order_buygold").getAsString());
		click(pay, "获取验证码");
		await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		idleFor(1000);
		assertTrue(texts(pay).toString(), find(pay.getWindow().getDecorView(), "重新发送(88秒)") != null);
		pause();
		tap(pay.getWindow().getDecorView(), R.id.code_sure);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.code_edit, "000000".equals(code()) ? "111111" : "000000");
		pause();
		tap(pay.getWindow().getDecorView(), R.id.code_sure);
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("验证码不对"));
		assertEquals(500, user().gold);
		type(pay, R.id.code_edit, code());
		pause();
		tap(pay.getWindow().getDecorView(), R.id.code_sure);
		ShopSuccessActivity success = (ShopSuccessActivity) waitForActivity(pay, ShopSuccessActivity.class, 20000);
		assertTrue(texts(success).toString(), texts(success).containsAll(java.util.Arrays.asList("支付成功", "蓝牙耳机", "张三 13712345678", "￥220")));
		assertEquals(280, user().gold);
		assertEquals("1", order.get("order_status").getAsString());
		assertEquals("48", shop().product("1001").get("product_number").getAsString());
		success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent center = shadowOf(success).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(0, center.getIntExtra("ShopCenter", -1));
	}

	@Test
	public void aCouponWithoutATitleStillOpensTheOrderAtTheReducedTotal() throws Exception {
		user().state("shopCoupons", JsonArray::new).add(new Gson().fromJson(
				"{\"coupon_id\": \"204\", \"coupon_style\": \"1\", \"coupon_money\": \"10\", \"coupon_title\": \"\", \"coupon_status\": 0}", JsonObject.class));
		startBound();
		ProductDetailsActivity details = details("1001");
		click(details, "立即购买");
		View popup = popup();
		await(() -> find(popup, "白色") != null);
		((RadioGroup) popup.findViewById(R.id.popup_coupon)).getChildAt(1).performClick();
		tapText(popup, "立即购买");
		ProductBuyActivity buy = (ProductBuyActivity) nextActivity(details);
		assertTrue(texts(buy).toString(), texts(buy).containsAll(java.util.Arrays.asList("蓝牙耳机", "抵用券：", "合计:110金币")));
	}

	@Test
	public void tooLittleGoldIsRefusedAndBackAsksToGiveUp() throws Exception {
		user().gold = 30;
		serverAddress(7, "张三", "广东 广州 天河", 1);
		startBound();
		ProductDetailsActivity details = details("1002");
		click(details, "立即购买");
		View popup = popup();
		await(() -> find(popup, "红色") != null);
		tapText(popup, "立即购买");
		ProductBuyActivity buy = (ProductBuyActivity) nextActivity(details);
		pause();
		click(buy, "提交订单");
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		pickAddress(buy, "张三");
		pause();
		click(buy, "提交订单");
		CodeActivity pay = (CodeActivity) waitForActivity(buy, CodeActivity.class, 20000);
		click(pay, "获取验证码");
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("用户金币不够"));
		assertTrue(ShopOrderApi.codes(user()).isEmpty());
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm();
		Intent center = shadowOf(pay).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(2, center.getIntExtra("ShopCenter", -1));
		assertTrue(pay.isFinishing());
	}
}
