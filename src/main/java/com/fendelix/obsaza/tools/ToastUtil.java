/*
 * Shows toasts through one shared Toast. Every show cancels the previous toast before making and
 * showing a new one, so rapid messages replace each other instead of queueing. The ...If variants
 * show a toast only when condition is true.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static Toast toast = null;

	public static void showMessage(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showShortIf(Context context, CharSequence text,
			boolean condition) {
		if (condition) {
			showToast(context, text, Toast.LENGTH_SHORT);
		}
	}

	public static void showLongIf(Context context, CharSequence text,
			boolean condition) {
		if (condition) {
			showToast(context, text, Toast.LENGTH_LONG);
		}
	}

	private static void showToast(Context context, CharSequence message,
			int lenth) {
		// Toast.makeText needs a thread with a Looper, so callers should be on the main thread.
		if (toast == null) {
			toast = Toast.makeText(context, message, lenth);
			toast.show();
		} else {
			toast.cancel();
			toast = Toast.makeText(context, message, lenth);
			toast.show();
		}
	}

	// 显示Toast
	public static void showLong(Context context, CharSequence message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	// 显示Toast
	public static void showShort(Context context, CharSequence message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

}
