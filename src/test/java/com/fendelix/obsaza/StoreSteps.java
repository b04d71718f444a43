package com.fendelix.obsaza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Steps of the app store's tests: finding a list's row by its text, swiping, the network. */
public final class StoreSteps {
	private StoreSteps() {
	}

	/** Scrolls the list until a row shows the text, and returns that row (null when none does). */
	public static View row(ListView list, String text) {
		for (int position = 0; position < list.getCount(); position++) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (found(child, text)) {
					return child;
				}
			}
			position += Math.max(0, list.getChildCount() - 2);
		}
		return null;
	}

	private static boolean found(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (found(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the row that shows the text. */
	public static void tapRow(ListView list, String text) {
		View row = row(list, text);
		if (row == null) {
			throw new AssertionError("no row shows " + text);
		}
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drawn down (positive dy) or up the view, released without a fling. */
	public static void swipe(View view, float dy) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device's network: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none. */
	public static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (type < 0) {
			shadowOf(manager).setActiveNetworkInfo(null);
		}
		for (int each : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo.State state = each == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
			NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), each, 0, true, state);
			shadowOf(manager).setNetworkInfo(each, info);
			if (each == type) {
				shadowOf(manager).setActiveNetworkInfo(info);
			}
		}
	}

}
