// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: sends requests and downloads files on a shared
// worker pool; see http.HttpHandler for the request itself. A download keeps the given target name (autoRename,
// which every caller sets false, is not done).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
	public final static HttpCache sHttpCache = new HttpCache();
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 0, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	private String responseTextCharset = "UTF-8";

	public HttpUtils configResponseTextCharset(String charSet) {
		responseTextCharset = charSet;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
		synchronized (EXECUTOR) {
			if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
				EXECUTOR.setMaximumPoolSize(threadPoolSize);
				EXECUTOR.setCorePoolSize(threadPoolSize);
			} else {
				EXECUTOR.setCorePoolSize(threadPoolSize);
				EXECUTOR.setMaximumPoolSize(threadPoolSize);
			}
		}
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, responseTextCharset, null, false);
		handler.start(EXECUTOR);
		return handler;
	}

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
		return download(url, target, false, false, callback);
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpMethod.GET, url, null, callback, null, new File(target),
				autoResume);
		handler.start(EXECUTOR);
		return handler;
	}
}
