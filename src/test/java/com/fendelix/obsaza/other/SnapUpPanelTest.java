package com.fendelix.obsaza.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.other.activity.NextStageActivity;
import com.fendelix.obsaza.shop.CartCodeActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the snap-up panel's countdown, participants and winners; attending; its rules and next rounds. */
public class SnapUpPanelTest extends ShopTestCase {
	@Test
	public void theUserAttendsTheOpenRound() throws Exception {
		serverAddress(7, "张三", "广东 广州 天河", 1);
		shop().round("500").getAsJsonArray("winners").add("13700009012");
		SlidingActivity main = startBound();
		View store = openStore(main);
		TextView seconds = (TextView) store.getRootView().findViewById(R.id.time_second);
		await(() -> seconds.getText().toString().matches("\\d\\d"));
		assertTrue(texts(store).toString(), texts(store).containsAll(Arrays.asList("距离活动结束", "天", "机械键盘限时抢", "本周参与人数最低为:8",
				"参与人数:5", "138****5555", "中奖名单", "137****9012 抽中 纯棉毛巾")));
		click(main, "立即参与");
		CartCodeActivity attend = (CartCodeActivity) nextActivity(main);
		await(() -> find(attend.getWindow().getDecorView(), "机械键盘限时抢") != null);
		assertTrue(texts(attend).toString(), texts(attend).containsAll(Arrays.asList("立即抢购", "颜色:随机;码数:随机", "x1")));
		pickAddress(attend, "张三");
		tap(attend.getWindow().getDecorView(), R.id.cart_order_buy);
		assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您将消费10个金币参与活动抢购\n"));
		confirm();
		await(attend::isFinishing);
		assertTrue(ShadowToast.showedToast("参与抢购成功"));
		assertEquals(90, user().gold);
		await(() -> find(store, "您已参与") != null && find(store, "参与人数:6") != null);
		ProductDetailsActivity prize = details("1005");
		assertFalse(prize.findViewById(R.id.product_buying_layout).isClickable());
		assertTrue(texts(prize).contains("您已参与"));
	}

	@Test
	public void theRulesAndTheNextRoundsOpen() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		click(main, "限时抢购 (规则)");
		Intent rules = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewUtil.class.getName(), rules.getComponent().getClassName());
		assertTrue(fetch(rules.getStringExtra("Url")).contains("每期每人限参与一次"));
		click(main, "下期预告 >");
		NextStageActivity next = (NextStageActivity) nextActivity(main);
		await(() -> find(next.getWindow().getDecorView(), "活动结束") != null);
		ListView rounds = next.listView;
		assertTrue(texts(rounds).toString(), texts(rounds).containsAll(Arrays.asList("机械键盘限时抢", "抢购中...", "仅剩：1天23小时",
				"运动鞋限时抢", "即将开售", "餐具套装限时抢", "毛巾抢购第1期", "活动结束")));
		rounds.performItemClick(rounds.getChildAt(2), 2, 0);
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1011", ProductPrefs.getInstance(next).getLink());
	}

	@Test
	public void aRoundIsJoinedOnceAndForItsGold() throws Exception {
		serverAddress(7, "张三", "广东 广州 天河", 1);
		user().gold = 5;
		startBound();
		CartCodeActivity poor = attend();
		tap(poor.getWindow().getDecorView(), R.id.cart_order_buy);
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		pickAddress(poor, "张三");
		tap(poor.getWindow().getDecorView(), R.id.cart_order_buy);
		confirm();
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("用户金币不够"));
		assertFalse(poor.isFinishing());
		user().gold = 15;
		tap(poor.getWindow().getDecorView(), R.id.cart_order_buy);
		confirm();
		await(poor::isFinishing);
		CartCodeActivity again = attend();
		tap(again.getWindow().getDecorView(), R.id.cart_order_buy);
		confirm();
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("您已参与过活动"));
		assertEquals(5, user().gold);
	}

	/** The attend screen as the panel opens it for round 501. */
	private CartCodeActivity attend() throws Exception {
		ArrayList<ShopCartBean> item = new ArrayList<ShopCartBean>();
		item.add(new ShopCartBean("501", "机械键盘限时抢", "随机", "随机", "200", "1", "", true));
		Intent intent = new Intent().putExtra("accounts", item).putExtra("cid", "4236131").putExtra("allscore", "10");
		CartCodeActivity attend = Robolectric.buildActivity(CartCodeActivity.class, intent).setup().get();
		idleFor(100);
		return attend;
	}
}
