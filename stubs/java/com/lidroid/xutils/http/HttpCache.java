// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: texts of GET responses, kept for a minute per URL.
package com.lidroid.xutils.http;

import java.util.HashMap;

public class HttpCache {
	private static final long EXPIRY_MILLIS = 60 * 1000;
	private final HashMap<String, String> texts = new HashMap<String, String>();
	private final HashMap<String, Long> expiries = new HashMap<String, Long>();

	synchronized String get(String url) {
		Long expiry = expiries.get(url);
		if (expiry == null || expiry < System.currentTimeMillis()) {
			texts.remove(url);
			expiries.remove(url);
			return null;
		}
		return texts.get(url);
	}

	synchronized void put(String url, String text) {
		texts.put(url, text);
		expiries.put(url, System.currentTimeMillis() + EXPIRY_MILLIS);
	}

	public synchronized void clear() {
		texts.clear();
		expiries.clear();
	}
}
