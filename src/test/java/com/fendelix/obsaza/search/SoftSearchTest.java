package com.fendelix.obsaza.search;

import static com.fendelix.obsaza.StoreSteps.row;
import static com.fendelix.obsaza.StoreSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.MenuSteps;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.DiskCache;
import com.fendelix.obsaza.view.SearchAutomaticFrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SoftSearchActivity and SoftSearchResultActivity: hot words, history, suggestions, results. */
public class SoftSearchTest extends StoreTestCase {
	/** The hot words that a process keeps start empty in a new one. */
	@Before
	public void newProcess() {
		SoftSearchActivity.searchResultList = null;
		SoftSearchActivity.zz = 1;
	}

	SoftSearchActivity openSearch() throws Exception {
		SlidingActivity main = startApp();
		shownList(main);
		main.findViewById(R.id.center_search).performClick();
		final SoftSearchActivity search = (SoftSearchActivity) waitForActivity(main, SoftSearchActivity.class, 5000);
		waitUntil(() -> texts(search.findViewById(R.id.search_framelayout)).contains("极速输入法"), 10000);
		idleFor(2000);
		return search;
	}

	static void type(SoftSearchActivity search, String text) {
		EditText edit = (EditText) search.findViewById(R.id.insearch_edit);
		edit.setText(text);
		edit.setSelection(edit.length());
		idle();
	}

	static void enter(SoftSearchActivity search) {
		search.findViewById(R.id.insearch_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	@Test
	public void searchesFromHotWordsSuggestionsAndResults() throws Exception {
		final SoftSearchActivity search = openSearch();
		View hot = search.findViewById(R.id.search_framelayout);
		List<String> page = texts(hot);
		assertEquals(page.toString(), 10, page.size());
		assertFalse(page.contains("美颜相机"));
		Thread.sleep(SearchAutomaticFrameLayout.ANIM_DURATION + 100);
		hot.performClick();
		idleFor(2000);
		assertTrue(texts(hot).toString(), texts(hot).contains("美颜相机"));
		MenuSteps.tap(hot, "美颜相机");
		assertEquals("1011", shadowOf(search).getNextStartedActivity().getStringExtra("apk_id"));

		type(search, "音乐");
		assertEquals("搜索", ((android.widget.TextView) search.findViewById(R.id.search_return_cancel)).getText().toString());
		idleFor(2500);
		waitUntil(() -> texts(search.findViewById(R.id.search_listview)).contains("悦听音乐"), 10000);

		enter(search);
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals("音乐", results.getStringExtra("Key"));
		final SoftSearchResultActivity found = Robolectric.buildActivity(SoftSearchResultActivity.class, results).setup().get();
		waitUntil(() -> texts(found).contains("悦听音乐"), 10000);
		assertTrue(texts(found).contains("应用搜索"));
		tapRow((ListView) found.findViewById(R.id.index_listView), "悦听音乐");
		Intent details = shadowOf(found).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1003", details.getStringExtra("apk_id"));
	}

	@Test
	public void keepsTheLastFiveSearches() throws Exception {
		SoftSearchActivity search = openSearch();
		for (String word : new String[] { "输入法", "浏览器", "音乐", "视频", "微聊", "天气" }) {
			type(search, word);
			enter(search);
		}
		type(search, "");
		ListView history = (ListView) search.findViewById(R.id.history_listview);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(Arrays.asList("天气", "微聊", "视频", "音乐", "浏览器"), texts(history).subList(0, 5));
		assertFalse(texts(history).contains("输入法"));
		tapRow(history, "音乐");
		assertEquals("音乐", ((EditText) search.findViewById(R.id.insearch_edit)).getText().toString());
	}

	/** The search caches' rule: a value written again under its key is counted once, so it is not evicted as too big. */
	@Test
	public void aValueWrittenAgainUnderItsKeyStaysInTheCache() throws Exception {
		DiskCache cache = DiskCache.getInstance(new File(RuntimeEnvironment.getApplication().getCacheDir(), "rewrite"), 100, 10);
		String value = String.format("%060d", 0);
		cache.putString("word", value);
		cache.putString("word", value);
		assertEquals(value, cache.getString("word"));
	}

	@Test
	public void emptyOrIllegalKeywordsAreRefused() throws Exception {
		SoftSearchActivity search = openSearch();
		enter(search);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		type(search, "音#乐%*");
		assertEquals("音乐", ((EditText) search.findViewById(R.id.insearch_edit)).getText().toString());
		enter(search);
		assertEquals("音乐", shadowOf(search).getNextStartedActivity().getStringExtra("Key"));

		final SoftSearchResultActivity none = Robolectric.buildActivity(SoftSearchResultActivity.class,
				new Intent().putExtra("Key", "没有这个应用")).setup().get();
		waitUntil(() -> none.findViewById(R.id.index_insearch) != null && none.findViewById(R.id.index_insearch).isShown(), 10000);
		assertNull(row((ListView) none.findViewById(R.id.index_listView), "悦听音乐"));
	}
}
