package com.fendelix.obsaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/** Steps of the menu's and the store's other screens: tapping what shows a text, as a finger does. */
public final class MenuSteps {
	private MenuSteps() {
	}

	/**
	 * Taps the first visible view that shows the text: the row or cell of a list or grid it stands in,
	 * else the nearest view that takes taps.
	 */
	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	public static void tap(View root, String text) {
		View view = visible(root, text);
		if (view == null) {
			throw new AssertionError("no view shows \"" + text + "\"");
		}
		for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
			ViewParent parent = at.getParent();
			if (at.hasOnClickListeners()) {
				at.performClick();
				break;
			}
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(at);
				list.performItemClick(at, position, list.getItemIdAtPosition(position));
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View visible(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = visible(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list of the screen that has a row showing the text, scrolled to that row. */
	public static ListView listWith(Activity activity, String text) {
		for (ListView list : lists(activity.getWindow().getDecorView())) {
			if (list.isShown() && StoreSteps.row(list, text) != null) {
				return list;
			}
		}
		throw new AssertionError("no list shows \"" + text + "\"");
	}

	private static List<ListView> lists(View root) {
		List<ListView> out = new ArrayList<ListView>();
		if (root instanceof ListView) {
			out.add((ListView) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(lists(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	/** Taps the n-th icon (from 0) that the screen's header has on its right. */
	public static void tapHeaderIcon(Activity activity, int n) {
		ViewGroup header = (ViewGroup) activity.findViewById(R.id.downmanager_header);
		((ViewGroup) header.getChildAt(3 + n)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
