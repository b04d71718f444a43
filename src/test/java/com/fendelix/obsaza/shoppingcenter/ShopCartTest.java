package com.fendelix.obsaza.shoppingcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.CartCodeActivity;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.shop.ShopSuccessActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the cart tab selects, totals, edits, deletes and settles; its order is paid in gold (who 102). */
public class ShopCartTest extends ShopTestCase {
	@Test
	public void theCartIsSettledOrderedAndPaid() throws Exception {
		user().gold = 500;
		serverAddress(7, "张三", "广东 广州 天河", 1);
		cartRow("21", "1004", "灰色", "1", "");
		cartRow("22", "1008", "蓝色", "2", "202");
		cartRow("23", "1012", "黑色", "1", "");
		SlidingActivity main = startBound();
		tapText(openStore(main), "商城中心");
		ShopCenterActivity center = (ShopCenterActivity) nextActivity(main);
		click(center, "购物车");
		await(() -> find(center.getWindow().getDecorView(), "宝贝失效") != null);
		ListView rows = (ListView) center.findViewById(R.id.cart_listview);
		List<String> texts = texts(rows);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("无线鼠标", "纯棉毛巾", "棒球帽", "颜色:蓝色;码数:随机", "x2", "$ 40")));
		check(rows, 0);
		assertTrue(texts(center).toString(), texts(center).contains("总 共:60金币") && texts(center).contains("结 算(1)"));
		check(rows, 2);
		assertEquals("产品已经是失效的产品，不能购买！", ShadowToast.getTextOfLatestToast());
		check(rows, 0);
		tap(center.getWindow().getDecorView(), R.id.buy_checkbox);
		assertTrue(texts(center).toString(), texts(center).contains("总 共:100 金 币") && texts(center).contains(" 结 算(2)"));
		tap(center.getWindow().getDecorView(), R.id.buy_sure);
		CartCodeActivity order = (CartCodeActivity) waitForActivity(center, CartCodeActivity.class, 20000);
		await(() -> find(order.getWindow().getDecorView(), "纯棉毛巾") != null);
		assertTrue(texts(order).toString(), texts(order).containsAll(Arrays.asList("确认订单", "无线鼠标", "纯棉毛巾", "抵用券：全场立减10金币", "合 计：90")));
		pickAddress(order, "张三");
		pause();
		tap(order.getWindow().getDecorView(), R.id.cart_order_buy);
		CodeActivity pay = (CodeActivity) waitForActivity(order, CodeActivity.class, 20000);
		assertTrue(cart().size() == 1 && orders().size() == 2);
		click(pay, "获取验证码");
		await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		type(pay, R.id.code_edit, code());
		pause();
		tap(pay.getWindow().getDecorView(), R.id.code_sure);
		ShopSuccessActivity success = (ShopSuccessActivity) waitForActivity(pay, ShopSuccessActivity.class, 20000);
		assertTrue(texts(success).toString(), texts(success).contains("￥90"));
		assertEquals(410, user().gold);
		assertEquals("1", orders().get(1).get("order_status").getAsString());
		assertEquals(2, user().state("shopCoupons", com.google.gson.JsonArray::new).get(1).getAsJsonObject().get("coupon_status").getAsInt());
	}

	@Test
	public void rowsAreEditedDeletedAndAnExpiredPickIsReported() throws Exception {
		cartRow("21", "1004", "灰色", "1", "");
		cartRow("22", "1008", "蓝色", "2", "");
		startBound();
		ShopCenterActivity center = center();
		ListView rows = (ListView) center.findViewById(R.id.cart_listview);
		rows.getChildAt(0).findViewById(R.id.sc_bianji).performClick();
		View popup = popup();
		await(() -> find(popup, "黑色") != null);
		assertTrue(texts(popup).contains("确定修改"));
		tapText(popup, "黑色");
		tap(popup, R.id.popup_plus);
		tap(popup, R.id.popup_plus);
		tapText(popup, "确定修改");
		await(() -> find(rows, "x3") != null);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(rows).toString(), texts(rows).contains("颜色:黑色;码数:随机"));
		assertEquals("3", cart().get(0).get("cart_num").getAsString());
		rows.getChildAt(1).findViewById(R.id.sc_delete).performClick();
		confirm();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, cart().size());
		await(() -> find(rows, "纯棉毛巾") == null);
		check(rows, 0);
		shop().product("1004").addProperty("product_number", "2");
		tap(center.getWindow().getDecorView(), R.id.buy_sure);
		await(() -> "你所勾选的产品已经失效,请删除".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(center).getNextStartedActivity() == null);
	}

	@Test
	public void deletingASelectedRowLeavesOnlyTheOthersInTheTotal() throws Exception {
		cartRow("21", "1004", "灰色", "1", "");
		cartRow("22", "1008", "蓝色", "2", "");
		startBound();
		ShopCenterActivity center = center();
		ListView rows = (ListView) center.findViewById(R.id.cart_listview);
		check(rows, 0);
		check(rows, 1);
		assertTrue(texts(center).toString(), texts(center).contains("总 共:100金币") && texts(center).contains("结 算(2)"));
		rows.getChildAt(1).findViewById(R.id.sc_delete).performClick();
		confirm();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(center).toString(), texts(center).contains("总 共:60金币") && texts(center).contains("结 算(1)"));
	}

	/** The shop centre opened on its cart tab, once the cart has come. */
	private ShopCenterActivity center() throws Exception {
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class, new Intent().putExtra("ShopCenter", 1)).setup().get();
		await(() -> find(center.getWindow().getDecorView(), "编辑") != null);
		return center;
	}

	private static void check(ListView rows, int position) {
		rows.getChildAt(position).findViewById(R.id.item_cb).performClick();
		idle();
	}

	private void cartRow(String id, String product, String color, String num, String coupon) {
		JsonObject row = new JsonObject();
		row.addProperty("cart_id", id);
		row.addProperty("product_id", product);
		row.addProperty("cart_color", color);
		row.addProperty("cart_size", "随机");
		row.addProperty("cart_num", num);
		row.addProperty("coupon_id", coupon);
		cart().add(row);
	}

	private List<JsonObject> cart() {
		return user().state("shopCart", java.util.ArrayList::new);
	}
}
