package org.obsaza.soft.wifi.plugin;

import com.fendelix.obsaza.tools.RequestSigner;

public class UrlSigner {

	public static String signUrl(String url) {
		return RequestSigner.signUrl(url);
	}
}
