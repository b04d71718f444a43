package com.fendelix.obsaza.shoppingcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.personal.ContactCustomerActivity;
import com.fendelix.obsaza.shop.CodeActivity;
import com.fendelix.obsaza.shop.ShopSuccessActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the unpaid orders (pay, cancel, delete) and the paid ones with their actions by status. */
public class OrdersTest extends ShopTestCase {
	@Test
	public void unpaidOrdersArePaidCancelledOrDeleted() throws Exception {
		JsonObject mouse = order("41", "1004", false, "0");
		order("42", "1012", false, "0");
		order("43", "1008", false, "2");
		order("44", "1002", false, "0");
		SlidingActivity main = startBound();
		tapText(openStore(main), "商城中心");
		ShopCenterActivity center = (ShopCenterActivity) nextActivity(main);
		click(center, "待付款");
		await(() -> find(center.getWindow().getDecorView(), "失效订单") != null);
		ListView rows = (ListView) center.findViewById(R.id.wait_listView);
		assertTrue(texts(rows).toString(), texts(rows).containsAll(Arrays.asList("无线鼠标", "有效", "取消订单", "棒球帽", "失效订单", "纯棉毛巾", "交易关闭")));
		rows.getChildAt(0).findViewById(R.id.pa_delete).performClick();
		confirm();
		await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(mouse.has("closed"));
		await(() -> rows.getChildCount() == 4 && rows.getChildAt(1) != null);
		rows.getChildAt(1).findViewById(R.id.pa_delete).performClick();
		confirm();
		await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, orders().size());
		await(() -> find(rows, "棒球帽") == null && rows.getChildCount() == 3);
		rows.getChildAt(2).findViewById(R.id.pa_sure).performClick();
		Intent pay = shadowOf(center).getNextStartedActivity();
		assertEquals(CodeActivity.class.getName(), pay.getComponent().getClassName());
		ChargePhoneBean bill = (ChargePhoneBean) pay.getSerializableExtra("Code");
		assertEquals(101, bill.getWho());
		assertEquals("SO2026120144", bill.getOrder());
	}

	@Test
	public void paidOrdersAreReceivedTrackedRefundedAndDeleted() throws Exception {
		order("51", "1001", true, "1");
		shop().orders.ship(user());
		JsonObject refunding = order("52", "1002", true, "4");
		order("53", "1003", true, "5");
		order("54", "1004", true, "6");
		startBound();
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		await(() -> find(center.getWindow().getDecorView(), "取消退款") != null);
		ListView rows = (ListView) center.findViewById(R.id.yes_listview);
		assertTrue(texts(rows).toString(), texts(rows).containsAll(Arrays.asList("顺丰速运:SF510001", "查看物流", "暂时没有物流信息", "取消退款")));
		rows.getChildAt(0).findViewById(R.id.pa_delete).performClick();
		Intent track = shadowOf(center).getNextStartedActivity();
		assertEquals(WebViewUtil.class.getName(), track.getComponent().getClassName());
		String page = fetch(track.getStringExtra("Url"));
		assertTrue(page, page.contains("顺丰速运 SF510001") && page.contains("蓝牙耳机") && page.contains("张三"));
		rows.getChildAt(2).findViewById(R.id.pa_no).performClick();
		assertEquals(ContactCustomerActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		pauseLong();
		rows.getChildAt(3).findViewById(R.id.pa_delete).performClick();
		confirm();
		await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, orders().size());
		await(() -> rows.getChildCount() == 3 && rows.getChildAt(1) != null);
		rows.getChildAt(1).findViewById(R.id.pa_delete).performClick();
		await(() -> "取消退款成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", refunding.get("order_status").getAsString());
		pauseLong();
		await(() -> rows.getChildCount() == 3 && rows.getChildAt(0) != null);
		rows.getChildAt(0).findViewById(R.id.pa_sure).performClick();
		CodeActivity receipt = (CodeActivity) nextActivity(center);
		assertTrue(center.isFinishing());
		assertTrue(texts(receipt).toString(), texts(receipt).contains("确认收货"));
		click(receipt, "获取验证码");
		await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		type(receipt, R.id.code_edit, code());
		pause();
		tap(receipt.getWindow().getDecorView(), R.id.code_sure);
		ShopSuccessActivity success = (ShopSuccessActivity) waitForActivity(receipt, ShopSuccessActivity.class, 20000);
		assertTrue(texts(success).toString(), texts(success).contains("收货成功") && texts(success).contains("确认收货成功"));
		assertEquals("3", orders().get(0).get("order_status").getAsString());
	}

	@Test
	public void aCompletedOrderMovingIntoARefundRowShowsDeleteOrder() throws Exception {
		order("71", "1001", true, "6");
		order("72", "1002", true, "4");
		order("73", "1003", true, "7");
		startBound();
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		await(() -> find(center.getWindow().getDecorView(), "取消退款") != null);
		ListView rows = (ListView) center.findViewById(R.id.yes_listview);
		pauseLong();
		rows.getChildAt(0).findViewById(R.id.pa_delete).performClick();
		confirm();
		await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> rows.getChildCount() == 2 && find(rows.getChildAt(1), "充电宝10000毫安") != null);
		assertEquals("删除订单", ((TextView) rows.getChildAt(1).findViewById(R.id.pa_delete)).getText().toString());
	}

	@Test
	public void aRefundNeedsAReasonAndOtherReasonsTenCharacters() throws Exception {
		JsonObject paid = order("61", "1001", true, "1");
		startBound();
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		await(() -> find(center.getWindow().getDecorView(), "蓝牙耳机") != null);
		pauseLong();
		((ListView) center.findViewById(R.id.yes_listview)).getChildAt(0).findViewById(R.id.pa_no).performClick();
		confirm();
		ProductAppraiseActivity refund = (ProductAppraiseActivity) nextActivity(center);
		click(refund, "提交");
		tap(refund.getWindow().getDecorView(), R.id.product_edittext);
		type(refund, R.id.product_edittext, "发货太慢");
		click(refund, "提交");
		idleFor(500);
		assertFalse(refund.isFinishing());
		assertEquals("1", paid.get("order_status").getAsString());
		type(refund, R.id.product_edittext, "发货太慢了，等不及了，不想要了");
		click(refund, "提交");
		await(refund::isFinishing);
		assertEquals("4", paid.get("order_status").getAsString());
		assertEquals("发货太慢了，等不及了，不想要了", paid.get("refund_reason").getAsString());
		Intent back = shadowOf(refund).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, back.getIntExtra("ShopCenter", -1));
	}
}
