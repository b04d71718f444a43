/*
 * Sends a GET request, optionally signing the URL first, and hands the reply to a
 * JsonResponseCallback that reports to the given ResponseListener.
 */
package com.fendelix.obsaza.tools;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 类描述： 接口条用
 *
 */
public class ApiRequester {
	public void sendGetRequest(String url,Boolean sign, ResponseListener listener) {
		// sign is unboxed here, so it must not be null.
		if(sign)url=RequestSigner.signUrl(url);
			HttpUtils client = new HttpUtils();
			AppLogger.logError("请求的url：", url);
			HttpUtils.sHttpCache.clear();
			HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
			client.send(method, url, new JsonResponseCallback(this, listener));

	}
}
