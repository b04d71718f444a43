// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: one request run on a worker thread over
// HttpURLConnection (so the JVM proxy settings apply), with its callbacks posted to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.task.Priority;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

public class HttpHandler<T> implements Runnable, Comparable<HttpHandler<?>> {
	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final AtomicLong SEQUENCE = new AtomicLong();
	private static final int TIMEOUT_MILLIS = 15 * 1000;
	private static final long RATE_MILLIS = 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final long sequence = SEQUENCE.getAndIncrement();
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final String charset;
	private final File target;
	private final boolean autoResume;
	private ThreadPoolExecutor executor;
	private volatile HttpURLConnection connection;
	private State state = State.WAITING;
	private long lastUpdate;
	private long lastReported;

	public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack,
			String charset, File target, boolean autoResume) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		this.charset = charset;
		this.target = target;
		this.autoResume = autoResume;
	}

	public void start(ThreadPoolExecutor executor) {
		this.executor = executor;
		executor.execute(this);
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public synchronized State getState() {
		return state;
	}

	public synchronized boolean isCancelled() {
		return state == State.CANCELLED;
	}

	public void cancel() {
		synchronized (this) {
			if (state == State.CANCELLED || state == State.SUCCESS || state == State.FAILURE) {
				return;
			}
			state = State.CANCELLED;
		}
		executor.remove(this);
		HttpURLConnection running = connection;
		if (running != null) {
			running.disconnect();
		}
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onCancelled();
			}
		});
	}

	private synchronized boolean moveTo(State next) {
		if (state == State.CANCELLED) {
			return false;
		}
		state = next;
		return true;
	}

	private void post(final Runnable event) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!isCancelled()) {
					event.run();
				}
			}
		});
	}

	@Override
	public int compareTo(HttpHandler<?> other) {
		int byPriority = priority() - other.priority();
		return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
	}

	private int priority() {
		return params == null ? Priority.DEFAULT.ordinal() : params.priority.ordinal();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (!moveTo(State.STARTED)) {
			return;
		}
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		try {
			final Object result = target == null ? requestText() : download();
			if (result != null && moveTo(State.SUCCESS)) {
				post(new Runnable() {
					public void run() {
						callBack.onSuccess(new ResponseInfo<T>((T) result));
					}
				});
			}
		} catch (Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			if (moveTo(State.FAILURE)) {
				post(new Runnable() {
					public void run() {
						callBack.onFailure(error, error.getMessage());
					}
				});
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String requestText() throws IOException, HttpException {
		boolean cacheable = method == HttpMethod.GET;
		String cached = cacheable ? HttpUtils.sHttpCache.get(url) : null;
		if (cached != null) {
			return cached;
		}
		HttpURLConnection conn = open(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (!copy(conn, bytes, 0)) {
			return null;
		}
		String text = new String(bytes.toByteArray(), responseCharset(conn.getContentType()));
		if (cacheable) {
			HttpUtils.sHttpCache.put(url, text);
		}
		return text;
	}

	private String responseCharset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return charset;
	}

	private File download() throws IOException, HttpException {
		File dir = target.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		long existing = autoResume && target.exists() ? target.length() : 0;
		HttpURLConnection conn = open(existing);
		if (isCancelled()) {
			return null;
		}
		boolean append = existing > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
		OutputStream out = new FileOutputStream(target, append);
		try {
			return copy(conn, out, append ? existing : 0) ? target : null;
		} finally {
			out.close();
		}
	}

	private boolean copy(HttpURLConnection conn, OutputStream out, long current) throws IOException {
		long length = conn.getContentLengthLong();
		long total = length < 0 ? -1 : length + current;
		InputStream in = conn.getInputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (isCancelled()) {
					return false;
				}
				out.write(buffer, 0, n);
				current += n;
				progress(total, current, false);
			}
			if (current > 0) {
				progress(total, current, true);
			}
			return !isCancelled();
		} catch (IOException e) {
			if (isCancelled()) {
				return false;
			}
			throw e;
		} finally {
			in.close();
		}
	}

	private void progress(final long total, final long current, boolean force) {
		long now = System.currentTimeMillis();
		if ((force ? current == lastReported : now - lastUpdate < RATE_MILLIS) || !moveTo(State.LOADING)) {
			return;
		}
		lastUpdate = now;
		lastReported = current;
		post(new Runnable() {
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private HttpURLConnection open(long rangeStart) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setRequestMethod(method.name());
		if (params != null) {
			for (Map.Entry<String, String> header : params.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (rangeStart > 0) {
			conn.setRequestProperty("Range", "bytes=" + rangeStart + "-");
		}
		if (method == HttpMethod.POST) {
			byte[] body = body(conn);
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = conn.getResponseCode();
		if (code >= 300) {
			String reason = conn.getResponseMessage();
			throw new HttpException(reason != null ? reason : "HTTP " + code);
		}
		return conn;
	}

	private byte[] body(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params == null) {
			return out.toByteArray();
		}
		if (!params.fileParams.isEmpty()) {
			String boundary = "----xUtilsBoundary" + System.nanoTime();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (NameValuePair pair : params.bodyParams) {
				part(out, boundary, "name=\"" + pair.getName() + "\"", "text/plain; charset=UTF-8");
				if (pair.getValue() != null) {
					out.write(pair.getValue().getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> file : params.fileParams.entrySet()) {
				part(out, boundary, "name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName() + "\"",
						"application/octet-stream");
				out.write(Files.readAllBytes(file.getValue().toPath()));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} else if (!params.bodyParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params.bodyParams) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				if (pair.getValue() != null) {
					form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			out.write(form.toString().getBytes("UTF-8"));
		}
		return out.toByteArray();
	}

	private static void part(OutputStream out, String boundary, String disposition, String type) throws IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\nContent-Type: " + type
				+ "\r\n\r\n").getBytes("UTF-8"));
	}
}
