package com.fendelix.obsaza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.ShopApi;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.shop.ProductBuyActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.google.gson.JsonObject;

import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the popup picks colour, size, quantity and coupon, and adds to the cart or buys now. */
public class ProductPopopWindowmTest extends ShopTestCase {
	@Test
	public void addsThePickToTheCartOrBuysItNow() throws Exception {
		SlidingActivity main = startBound();
		tapText(openStore(main), "无线鼠标");
		ProductDetailsActivity details = (ProductDetailsActivity) waitForActivity(main, ProductDetailsActivity.class, 20000);
		await(() -> find(details.getWindow().getDecorView(), "加入购物车") != null);
		click(details, "加入购物车");
		View popup = popup();
		await(() -> find(popup, "灰色") != null);
		assertTrue(texts(popup).toString(), texts(popup).containsAll(java.util.Arrays.asList("无线鼠标", "$ 60", "库存:40", "黑色", "不使用", "全场立减10金币")));
		assertTrue(texts(popup).toString(), !texts(popup).contains("耳机立减20金币"));
		tapText(popup, "灰色");
		tapText(popup, "全场立减10金币");
		tap(popup, R.id.popup_plus);
		tap(popup, R.id.popup_plus);
		tap(popup, R.id.popup_minus);
		tapText(popup, "加入购物车");
		await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> cart = user().state("shopCart", java.util.ArrayList::new);
		assertEquals(1, cart.size());
		for (String[] field : new String[][] {{"product_id", "1004"}, {"cart_color", "灰色"}, {"cart_size", "随机"}, {"cart_num", "2"}, {"coupon_id", "202"}}) {
			assertEquals(field[1], cart.get(0).get(field[0]).getAsString());
		}
		click(details, "立即购买");
		View buy = popup();
		await(() -> find(buy, "灰色") != null);
		tapText(buy, "立即购买");
		Intent order = shadowOf(details).getNextStartedActivity();
		assertEquals(ProductBuyActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("1004,黑色,随机,1", ((ProductBean) order.getSerializableExtra("Product")).getProduct_message());
	}

	@Test
	public void theStockLimitsTheQuantity() throws Exception {
		startBound();
		ShopApi.of(backend).product("1004").addProperty("product_number", "2");
		ProductDetailsActivity keyboard = details("1004");
		click(keyboard, "立即购买");
		View popup = popup();
		await(() -> find(popup, "库存:2") != null);
		tap(popup, R.id.popup_plus);
		tap(popup, R.id.popup_plus);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((android.widget.TextView) popup.findViewById(R.id.popup_num)).getText().toString());
		ProductDetailsActivity cap = details("1012");
		click(cap, "加入购物车");
		View soldOut = popup();
		await(() -> find(soldOut, "库存:0") != null);
		tapText(soldOut, "加入购物车");
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertTrue(user().state("shopCart", java.util.ArrayList::new).isEmpty());
	}
}
