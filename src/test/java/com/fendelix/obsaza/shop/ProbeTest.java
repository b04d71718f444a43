package com.fendelix.obsaza.shop;

import android.widget.AbsListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.view.RollListView;

import java.lang.reflect.Field;

import org.junit.Test;

public class ProbeTest extends ShopTestCase {
	@Test
	public void probe() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		RollListView prize = (RollListView) main.findViewById(org.FendeLix.R.id.snapup_listView);
		org.robolectric.shadows.ShadowChoreographer.setPaused(false);
		Thread.sleep(3200);
		for (int i = 0; i < 12; i++) {
			idleFor(20);
			Object scroller = get(prize, AbsListView.class, "mPositionScroller");
			Object fling = get(prize, AbsListView.class, "mFlingRunnable");
			System.out.println("PRIZE first=" + prize.getFirstVisiblePosition() + " children=" + prize.getChildCount() + " top=" + prize.getChildAt(0).getTop()
					+ " touchMode=" + get(prize, AbsListView.class, "mTouchMode") + " ps.mode=" + (scroller == null ? "-" : get(scroller, scroller.getClass(), "mMode") + "/target=" + get(scroller, scroller.getClass(), "mTargetPos") + "/seen=" + get(scroller, scroller.getClass(), "mLastSeenPos"))
					+ " fling=" + (fling == null ? "-" : ((android.widget.OverScroller) get(fling, fling.getClass(), "mScroller")).getCurrY() + "/" + ((android.widget.OverScroller) get(fling, fling.getClass(), "mScroller")).getFinalY() + " fin=" + ((android.widget.OverScroller) get(fling, fling.getClass(), "mScroller")).isFinished()));
		}
	}

	static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
