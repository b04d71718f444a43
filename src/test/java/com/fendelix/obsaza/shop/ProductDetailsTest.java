package com.fendelix.obsaza.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.commodity.EvaluationFigure;
import com.fendelix.obsaza.personal.ContactCustomerActivity;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a product's details from the store; job 3: its reviews. */
public class ProductDetailsTest extends ShopTestCase {
	@Test
	public void detailsFromTheStoreShowThePageAndItsActions() throws Exception {
		SlidingActivity main = startBound();
		tapText(openStore(main), "蓝牙耳机");
		ProductDetailsActivity details = (ProductDetailsActivity) waitForActivity(main, ProductDetailsActivity.class, 20000);
		await(() -> find(details.getWindow().getDecorView(), "立即购买") != null);
		assertEquals("http://api27.example/mobilem/app/app_v3/Shop/view/?id=1001",
				shadowOf((android.webkit.WebView) details.findViewById(R.id.product_webview)).getLastLoadedUrl());
		assertTrue(details.findViewById(R.id.product_buying_layout).getVisibility() != View.VISIBLE);
		click(details, "复制链接");
		assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://api27.example/mobilem/app/app_v3/Shop/view/?id=1001", clipboard.getText().toString());
		click(details, "客服");
		assertEquals(ContactCustomerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		tapHeaderIcon(details);
		Intent center = shadowOf(details).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(1, center.getIntExtra("ShopCenter", 0));
	}

	@Test
	public void detailsRecreatedByTheSystemShowTheSameProductAndItsReviews() throws Exception {
		startBound();
		ProductDetailsActivity details = recreate(detailsScreen("1001"));
		await(() -> find(details.getWindow().getDecorView(), "立即购买") != null);
		assertEquals("http://api27.example/mobilem/app/app_v3/Shop/view/?id=1001",
				shadowOf((android.webkit.WebView) details.findViewById(R.id.product_webview)).getLastLoadedUrl());
		click(details, "用户评价");
		await(() -> find(details.getWindow().getDecorView(), "音质很好，连接稳定") != null);
	}

	@Test
	public void theSnapUpPrizeShowsTheSnapUpButton() throws Exception {
		startBound();
		ProductDetailsActivity details = details("1005");
		assertTrue(texts(details).toString(), texts(details).contains("立即抢购") && !texts(details).contains("立即购买"));
		click(details, "立即抢购");
		Intent attend = shadowOf(details).getNextStartedActivity();
		assertEquals(CartCodeActivity.class.getName(), attend.getComponent().getClassName());
		assertEquals("4236131", attend.getStringExtra("cid"));
		assertEquals("10", attend.getStringExtra("allscore"));
	}

	@Test
	public void reviewsPageAndOpenTheirPhotos() throws Exception {
		startBound();
		ProductDetailsActivity details = details("1001");
		click(details, "用户评价");
		await(() -> find(details.getWindow().getDecorView(), "音质很好，连接稳定") != null);
		RefreshListView list = (RefreshListView) details.findViewById(R.id.fragment_base_listView);
		List<String> texts = texts(list);
		assertTrue(texts.toString(), texts.contains("138****1111") && texts.contains("性价比高") && !texts.contains("包装完好"));
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> find(list, "包装完好") != null);
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> "数据已全部加载完".equals(ShadowToast.getTextOfLatestToast()));
		list.setSelection(0);
		await(() -> list.findViewById(R.id.evalua_image) != null);
		list.findViewById(R.id.evalua_image).performClick();
		Intent photos = shadowOf(details).getNextStartedActivity();
		assertEquals(EvaluationFigure.class.getName(), photos.getComponent().getClassName());
		assertEquals(2, photos.getStringArrayListExtra("photoPic").size());
		assertTrue(photos.getStringArrayListExtra("photoPic").get(0).endsWith("/files/shop_p1.png"));
	}
}
