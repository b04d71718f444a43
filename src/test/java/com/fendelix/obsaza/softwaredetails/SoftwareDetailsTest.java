package com.fendelix.obsaza.softwaredetails;

import static com.fendelix.obsaza.StoreSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.StoreTestCase;
import com.fendelix.obsaza.view.ApkDetailsScrollview;

import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** SoftwareDetailsActivity: the app's facts, its screenshots, the security panel and the related apps. */
public class SoftwareDetailsTest extends StoreTestCase {
	/** The details of the app, opened from its row in the 推荐 list. */
	SoftwareDetailsActivity details(SlidingActivity main, String app) throws Exception {
		tapRow(shownList(main), app);
		return (SoftwareDetailsActivity) waitForActivity(main, SoftwareDetailsActivity.class, 5000);
	}

	@Test
	public void showsTheAppsFacts() throws Exception {
		SoftwareDetailsActivity details = details(startApp(), "悦听音乐");
		List<String> texts = texts(details);
		for (String fact : new String[] { "悦听音乐", "113726次下载   15.2MB", "赠送10金币", "版本： 1.0\n语言： 中文",
				"更新： 2015-03-07\n类型： 音乐", "作者： 蓝海网络", "应用描述", "相关推荐" }) {
			assertTrue(fact + " in " + texts, texts.contains(fact));
		}
		assertEquals(3.5f, ((RatingBar) details.findViewById(R.id.details_ratingBar_star)).getRating(), 0.01);
		ApkDetailsScrollview shots = (ApkDetailsScrollview) details.findViewById(R.id.details_scollview);
		assertEquals(2, ((LinearLayout) shots.getChildAt(0)).getChildCount());

		TextView description = (TextView) details.findViewById(R.id.details_official_introduction);
		assertEquals(3, description.getMaxLines());
		click(details, "展开");
		assertTrue(description.getMaxLines() > 3);
		click(details, "收缩");
		assertEquals(3, description.getMaxLines());

		View security = details.findViewById(R.id.details_safetycheck_result);
		assertEquals(View.GONE, security.getVisibility());
		details.findViewById(R.id.details_safetycheck).performClick();
		assertEquals(View.VISIBLE, security.getVisibility());
		assertTrue(texts(security).containsAll(java.util.Arrays.asList("官网:非官网正版授权", " 广告:2", "捆绑:无恶意捆绑")));

		click(details, "相关推荐");
		waitUntil(() -> texts(details).contains("星光视频"), 10000);
	}

	@Test
	public void byIdTheDetailsComeFromTheServer() throws Exception {
		startApp();
		Intent byId = new Intent().putExtra("apk_id", "1022");
		SoftwareDetailsActivity details = Robolectric.buildActivity(SoftwareDetailsActivity.class, byId).setup().get();
		waitUntil(() -> texts(details).contains("作者： 晨星科技"), 10000);
		assertTrue(texts(details).contains("天天跑酷"));
		assertTrue(texts(details).contains("软件详情"));

		SoftwareDetailsActivity unknown = Robolectric.buildActivity(SoftwareDetailsActivity.class,
				new Intent().putExtra("apk_id", "999")).setup().get();
		idleFor(3000);
		assertNull(find(unknown.getWindow().getDecorView(), "作者： 晨星科技"));
		assertTrue(texts(unknown).contains("正在加载..."));
	}
}
