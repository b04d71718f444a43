package com.fendelix.obsaza.shop;

import com.fendelix.activity.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class ProbeTest extends ShopTestCase {
	@Test
	public void probe() throws Exception {
		SlidingActivity main = startBound();
		ShadowChoreographer.setPaused(true);
		click(main, "商城");
		for (int i = 0; i < 100; i++) { idleFor(50); Thread.sleep(10); }
		System.out.println("TEXTS " + texts(main));
		android.widget.ListView list = (android.widget.ListView) main.findViewById(org.FendeLix.R.id.store_listView);
		System.out.println("LIST " + list + " h=" + (list == null ? 0 : list.getHeight()) + " children=" + (list == null ? 0 : list.getChildCount()) + " count=" + (list == null ? 0 : list.getCount()));
		if (list != null) for (int i = 0; i < list.getChildCount(); i++) System.out.println("CHILD " + i + " " + list.getChildAt(i) + " top=" + list.getChildAt(i).getTop() + " h=" + list.getChildAt(i).getHeight());
		screenshot(main, new java.io.File("/tmp/j13/store.png"));
	}
}
