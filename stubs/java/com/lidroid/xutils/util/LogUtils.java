// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: logging over android.util.Log, tagged with the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static boolean allowE = true;

	private static String tag() {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
	}

	public static void e(String content) {
		if (allowE) {
			Log.e(tag(), content);
		}
	}

	public static void e(String content, Throwable tr) {
		if (allowE) {
			Log.e(tag(), content, tr);
		}
	}
}
