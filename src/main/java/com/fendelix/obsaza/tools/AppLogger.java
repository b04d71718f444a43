package com.fendelix.obsaza.tools;

public class AppLogger {

	public static void logDebug(String msg) {
	}

	public static void logInfo(String tag, String msg) {
	}

	public static void logError(String tag, String msg) {
	}

	public static void logWarn(String tag, String msg) {
	}

	public static void logCode(int code) {
	}

}
