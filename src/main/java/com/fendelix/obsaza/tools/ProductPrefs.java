/*
 * Stores one string under "Link" in the private "product" preferences file, and getLink returns ""
 * when nothing is set. getInstance binds the static preferences and editor, so it must run before
 * setLink or getLink; each call rebinds them to the latest Context.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class ProductPrefs {

	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;
	private static ProductPrefs instance = new ProductPrefs();

	private ProductPrefs() {
	}

	public static ProductPrefs getInstance(Context context) {
		preferences = context.getSharedPreferences("product",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		return instance;
	}

	public void setLink(String rects) {
		editor.putString("Link", rects);
		editor.commit();
	}

	public String getLink() {
		return preferences.getString("Link", "");
	}

}
