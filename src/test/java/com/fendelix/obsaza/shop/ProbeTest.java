package com.fendelix.obsaza.shop;

import android.os.SystemClock;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.view.RollListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class ProbeTest extends ShopTestCase {
	@Test
	public void probe() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		RollListView roll = (RollListView) main.findViewById(org.FendeLix.R.id.snapup_attend_listView);
		RollListView prize = (RollListView) main.findViewById(org.FendeLix.R.id.snapup_listView);
		ShadowChoreographer.setPaused(false);
		for (int i = 0; i < 60; i++) {
			long before = SystemClock.uptimeMillis();
			idleFor(100);
			Thread.sleep(100);
			System.out.println("ROLL t=" + (SystemClock.uptimeMillis() - before) + " first=" + roll.getFirstVisiblePosition() + " top=" + roll.getChildAt(0).getTop()
					+ " prize h=" + prize.getHeight() + " children=" + prize.getChildCount() + " count=" + prize.getCount() + " first=" + prize.getFirstVisiblePosition() + " top=" + (prize.getChildCount() > 0 ? prize.getChildAt(0).getTop() + "/" + prize.getChildAt(0).getHeight() : "-"));
		}
	}
}
