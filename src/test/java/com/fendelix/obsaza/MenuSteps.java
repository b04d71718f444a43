package com.fendelix.obsaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.menu.MenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.FendeLix.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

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
		View view = AppTestCase.find(root, text);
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

	/** Scrolls the list until a row shows the text, and returns that row (null when none does). */
	public static View row(ListView list, String text) {
		if (!list.isShown()) {
			return null;
		}
		for (int position = 0; position < list.getCount(); position++) {
			list.setSelection(position);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppTestCase.find(list.getChildAt(i), text) != null) {
					return list.getChildAt(i);
				}
			}
			position += Math.max(0, list.getChildCount() - 2);
		}
		return null;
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

	/** The list of the screen that has a row showing the text, scrolled to that row. */
	public static ListView listWith(Activity activity, String text) {
		for (ListView list : lists(activity.getWindow().getDecorView())) {
			if (list.isShown() && row(list, text) != null) {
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

	/** Swipes up the list until its last row shows, as a finger does to load more. */
	public static void swipeToEnd(ListView list) {
		int count = list.getCount();
		for (int i = 0; i < 20 && list.getCount() == count && list.getLastVisiblePosition() < count - 1; i++) {
			StoreSteps.swipe(list, -300);
		}
		StoreSteps.swipe(list, -300);
	}

	/** Installs an app on the device, with a launcher activity, an icon and its size (code bytes). */
	public static void install(String pkg, String label, int versionCode, boolean system, long size) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionCode + ".0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
		info.applicationInfo.icon = 0x7f020001;
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = size;
		packages.addPackage(info, stats);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);
		BitmapDrawable icon = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
		packages.setApplicationIcon(pkg, icon);
		packages.addDrawableResolution(pkg, info.applicationInfo.icon, icon);
	}

	/** The menu as the menu key opens it on the main frame. */
	public static MenuActivity openMenu(SlidingActivity main) {
		main.openOptionsMenu();
		Intent intent = shadowOf(main).getNextStartedActivity();
		if (intent == null || !MenuActivity.class.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("the menu key opened " + intent);
		}
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	/** Taps the n-th icon (from 0) that the screen's header has on its right. */
	public static void tapHeaderIcon(Activity activity, int n) {
		ViewGroup header = (ViewGroup) activity.findViewById(R.id.downmanager_header);
		((ViewGroup) header.getChildAt(3 + n)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
