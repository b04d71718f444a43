package com.fendelix.activity.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the store tab, its banner, tiles, snap-up panel and product rows; refresh, more, the cache offline. */
public class StoreFragmentTest extends ShopTestCase {
	@Test
	public void storeShowsItsPartsRefreshesAndLoadsMore() throws Exception {
		SlidingActivity main = startBound();
		RefreshListView list = (RefreshListView) openStore(main);
		idleFor(4500);
		List<String> texts = texts(list);
		for (String shown : new String[] {"抢购规则", "商城中心", "机械键盘限时抢", "距离活动结束", "138****5555",
				"蓝牙耳机", "金币换好礼", "陶瓷餐具套装"}) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		assertTrue(texts.toString(), !texts.contains("运动鞋"));
		long at = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 320; y <= 900; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
		await(() -> "刷新数据成功".equals(ShadowToast.getTextOfLatestToast()));
		scrollToEnd(list);
		await(() -> find(list, "运动鞋") != null);
		scrollToEnd(list);
		await(() -> "数据已全部加载完".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offlineTheStoreShowsItsCachedFirstPage() throws Exception {
		openStore(startBound());
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(),
					ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		backend.stop();
		SlidingActivity main = startApp();
		RefreshListView list = (RefreshListView) openStore(main);
		assertTrue(texts(list).toString(), texts(list).contains("金币换好礼") && texts(list).contains("机械键盘限时抢"));
	}

	private static void scrollToEnd(RefreshListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
