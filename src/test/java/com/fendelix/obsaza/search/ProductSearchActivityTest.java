package com.fendelix.obsaza.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.navigation.ProductClassifyActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 13: searching products by keyword with paging, sorting and history; the categories open a category's search. */
public class ProductSearchActivityTest extends ShopTestCase {
	@Test
	public void aKeywordSearchPagesSortsAndIsKept() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		main.findViewById(R.id.center_search).performClick();
		ProductSearchActivity search = (ProductSearchActivity) nextActivity(main);
		RefreshListView list = (RefreshListView) search.findViewById(R.id.search_persona_list);
		await(() -> find(list, "纯棉毛巾") != null);
		assertEquals(Arrays.asList("蓝牙耳机", "纯棉T恤", "保温杯", "入耳式耳机", "纯棉毛巾"), titles(list));
		type(search, R.id.search_edit, "数码");
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_edit));
		click(search, "搜索");
		await(() -> find(list, "机械键盘") != null);
		assertEquals(Arrays.asList("机械键盘", "蓝牙耳机", "充电宝10000毫安", "无线鼠标", "入耳式耳机"), titles(list));
		assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("$ 200", "90人购买", "库存:10")));
		scrollToEnd(list);
		await(() -> titles(list).contains("耳机收纳包"));
		scrollToEnd(list);
		await(() -> "数据已经加载完".equals(ShadowToast.getTextOfLatestToast()));
		list.setSelection(0);
		click(search, "价 格 ↑");
		click(search, "价 格 ↓");
		await(() -> titles(list).get(0).equals("耳机收纳包"));
		assertEquals("价 格 ↑", ((TextView) search.findViewById(R.id.search_gold_text)).getText().toString());
		click(search, "销 量");
		click(search, "销 量 ↑");
		await(() -> titles(list).get(0).equals("入耳式耳机"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1002", ProductPrefs.getInstance(search).getLink());
		type(search, R.id.search_edit, "自行车");
		click(search, "搜索");
		await(() -> search.findViewById(R.id.search_no).getVisibility() == View.VISIBLE);
		assertEquals("数码,", search.getSharedPreferences("product_search_history", Context.MODE_PRIVATE).getString("ProductSearchKey", ""));
		type(search, R.id.search_edit, "");
		search.findViewById(R.id.search_edit).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ListView history = (ListView) search.findViewById(R.id.search_history_list);
		await(() -> find(history, "数码") != null);
		tapText(history, "数码");
		assertEquals("数码", ((TextView) search.findViewById(R.id.search_edit)).getText().toString());
	}

	@Test
	public void aCategoryOpensTheSearchOfItsProducts() throws Exception {
		SlidingActivity main = startBound();
		tapText(openStore(main), "商品分类");
		ProductClassifyActivity classify = (ProductClassifyActivity) nextActivity(main);
		await(() -> find(classify.getWindow().getDecorView(), "电脑配件") != null);
		assertTrue(texts(classify).toString(), texts(classify).containsAll(Arrays.asList("数码", "家居", "服饰", "手机配件", "耳机", "充电宝", "键盘")));
		tapText(classify.findViewById(R.id.product_list_fragment), "家居");
		await(() -> find(classify.findViewById(R.id.details), "厨房") != null);
		View cups = find(classify.findViewById(R.id.details), "保温杯");
		((View) cups.getParent()).findViewById(R.id.evalua_image).performClick();
		Intent intent = shadowOf(classify).getNextStartedActivity();
		ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
		RefreshListView list = (RefreshListView) search.findViewById(R.id.search_persona_list);
		await(() -> find(list, "保温杯") != null && find(search.findViewById(R.id.search_top_title), "保温杯") != null);
		assertEquals(Arrays.asList("保温杯"), titles(list));
		android.view.ViewGroup details = (android.view.ViewGroup) classify.findViewById(R.id.details);
		((View) details.getChildAt(details.getChildCount() - 1).findViewById(R.id.classify_head_igv).getParent()).performClick();
		ProductSearchActivity home = Robolectric.buildActivity(ProductSearchActivity.class, shadowOf(classify).getNextStartedActivity()).setup().get();
		RefreshListView all = (RefreshListView) home.findViewById(R.id.search_persona_list);
		await(() -> find(all, "收纳箱") != null);
		assertEquals(Arrays.asList("陶瓷餐具套装", "保温杯", "收纳箱", "纯棉毛巾"), titles(all));
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.search_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static void scrollToEnd(RefreshListView list) {
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
