package com.fendelix.obsaza.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.tools.ProductPrefs;

import java.util.Arrays;

import org.FendeLix.R;
import org.junit.Test;

/** Job 10: the store's activity icon lists the gold-shop activities; a row opens its product. */
public class WonderFulActivityTest extends ShopTestCase {
	@Test
	public void theActivityIconListsTheActivities() throws Exception {
		SlidingActivity main = startBound();
		View store = openStore(main);
		while (store.findViewById(R.id.rollback_action_iv) == null) {
			store = (View) store.getParent();
		}
		View icon = store.findViewById(R.id.rollback_action_iv);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		WonderFulActivity activities = (WonderFulActivity) nextActivity(main);
		await(() -> find(activities.getWindow().getDecorView(), "毛巾清仓") != null);
		ListView list = activities.listView;
		assertTrue(texts(activities).toString(), texts(activities).containsAll(Arrays.asList("精彩活动", "保温杯金币特惠", "运动鞋预告",
				"截止日期:" + day(7))));
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(activities).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1011", ProductPrefs.getInstance(activities).getLink());
	}

	private static String day(int days) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
	}
}
