package org.obsaza.soft.wifi.plugin;

import com.fendelix.obsaza.tools.HttpUtil;

public class HttpFetcher {

	public static String fetch(String url) {
		return HttpUtil.httpGet(url);
	}
}
