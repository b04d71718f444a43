package org.obsaza.soft.wifi.plugin;

import com.fendelix.obsaza.tools.AppLogger;

public class LogUtil {

	public static void logInfo(String tag, String msg) {
		AppLogger.logInfo(tag, msg);
	}

	public static void logInfoIf(String tag, String msg, boolean show) {
		if (show) {
			AppLogger.logInfo(tag, msg);
		}
	}

	public static void logErrorIf(String tag, String msg, boolean show) {
		if (show) {
			AppLogger.logError(tag, msg);
		}
	}
}
