package com.fendelix.obsaza.other;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.RequestSigner;

import java.util.HashMap;

/**
 * 向服务器上报应用的打开(isDownload 为 false)或下载完成(true)
 */
public class OpenDownloadManager {
	final Context context;

	public OpenDownloadManager(Context context, String apkId, String packageName, boolean isDownload) {
		this.context = context;
		if (isDownload) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("act", "down");
			params.put("apk_id", apkId);
			params.put("apk_packet", packageName);
			params.put("sign", AppPreferences.getInstance(context, 0).getSign());
			new ApiRequest().postForm(ApiUrls.getAppViewUrl(), params, new DownloadResultCallback(this));
		} else {
			String url = RequestSigner.signUrl(ApiUrls.getAppViewOpenUrl(apkId, context));
			new HttpUtils().send(HttpMethod.GET, url, new OpenDownloadCallback(this));
		}
	}
}
