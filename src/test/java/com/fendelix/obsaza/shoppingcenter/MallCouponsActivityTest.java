package com.fendelix.obsaza.shoppingcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.Arrays;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11: the coupons from the personal panel: usable and expired, a coupon's product, deleting, the rules. */
public class MallCouponsActivityTest extends ShopTestCase {
	@Test
	public void couponsAreListedOpenedAndDeleted() throws Exception {
		SlidingActivity main = startBound();
		main.findViewById(R.id.center_me).performClick();
		await(() -> find(main.findViewById(R.id.right_frame), "手机已绑定") != null);
		pause();
		main.findViewById(R.id.me_speed).performClick();
		MallCouponsActivity coupons = (MallCouponsActivity) nextActivity(main);
		await(() -> find(coupons.getWindow().getDecorView(), "保温杯立减5金币") != null);
		ListView usable = (ListView) coupons.findViewById(R.id.coupons_use);
		ListView expired = (ListView) coupons.findViewById(R.id.coupons_beoverdue);
		assertTrue(texts(usable).toString(), texts(usable).containsAll(Arrays.asList("耳机立减20金币", "仅限蓝牙耳机", "¥ 20", "全场立减10金币")));
		assertTrue(texts(expired).toString(), texts(expired).contains("保温杯立减5金币"));
		usable.performItemClick(usable.getChildAt(0), 0, 0);
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", ProductPrefs.getInstance(coupons).getLink());
		expired.getOnItemLongClickListener().onItemLongClick(expired, expired.getChildAt(0), 0, 0);
		assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除优惠券？"));
		confirm();
		await(() -> find(coupons.getWindow().getDecorView(), "保温杯立减5金币") == null);
		assertEquals(2, user().state("shopCoupons", com.google.gson.JsonArray::new).size());
		click(coupons, "代金券使用说明");
		Intent rules = shadowOf(coupons).getNextStartedActivity();
		assertEquals(WebViewUtil.class.getName(), rules.getComponent().getClassName());
		assertTrue(fetch(rules.getStringExtra("Url")).contains("每笔订单限用一张代金券"));
	}

	@Test
	public void aCouponForAllProductsClosesTheListAndNoCouponsShowTheEmptyPicture() throws Exception {
		startBound();
		MallCouponsActivity coupons = Robolectric.buildActivity(MallCouponsActivity.class).setup().get();
		await(() -> find(coupons.getWindow().getDecorView(), "全场立减10金币") != null);
		ListView usable = (ListView) coupons.findViewById(R.id.coupons_use);
		usable.performItemClick(usable.getChildAt(1), 1, 0);
		assertTrue(coupons.isFinishing());
		assertNotSame(coupons, AppManager.getInstance().currentActivity());
		user().state("shopCoupons", com.google.gson.JsonArray::new).remove(2);
		user().state("shopCoupons", com.google.gson.JsonArray::new).remove(1);
		usable.getOnItemLongClickListener().onItemLongClick(usable, usable.getChildAt(0), 0, 0);
		assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该优惠券还没失效，确定删除?"));
		confirm();
		await(() -> coupons.findViewById(R.id.coupons_failure).getVisibility() == android.view.View.VISIBLE);
		assertEquals(android.view.View.GONE, coupons.findViewById(R.id.coupons_success).getVisibility());
	}
}
