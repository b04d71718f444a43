// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: shows a picture from an http URL (fetched over
// HttpURLConnection and kept in a disk cache) or a file path in a view, decoding it with BitmapFactory off the main
// thread, with a loading and a failed image.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final Map<View, String> SHOWN_URIS = new WeakHashMap<View, String>();

	private final Context context;
	private final File diskCacheDir;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object pauseLock = new Object();
	private boolean paused;
	private int loadingImage;
	private int failedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	public BitmapUtils(Context context) {
		this(context, new File(context.getCacheDir(), "xBitmapCache").getPath());
	}

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.diskCacheDir = new File(diskCachePath);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public <T extends View> void display(final T container, final String uri) {
		synchronized (SHOWN_URIS) {
			SHOWN_URIS.put(container, uri);
		}
		if (uri == null || uri.length() == 0) {
			showResource(container, failedImage);
			return;
		}
		final String key = uri + "#" + bitmapConfig;
		Bitmap cached = MEMORY_CACHE.get(key);
		if (cached != null) {
			show(container, cached);
			return;
		}
		showResource(container, loadingImage);
		final Bitmap.Config config = bitmapConfig;
		EXECUTOR.execute(new Runnable() {
			public void run() {
				waitWhilePaused();
				final Bitmap bitmap = load(uri, config);
				if (bitmap != null) {
					MEMORY_CACHE.put(key, bitmap);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						synchronized (SHOWN_URIS) {
							if (!uri.equals(SHOWN_URIS.get(container))) {
								return;
							}
						}
						if (bitmap != null) {
							show(container, bitmap);
						} else {
							showResource(container, failedImage);
						}
					}
				});
			}
		});
	}

	public void clearDiskCache() {
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		MEMORY_CACHE.evictAll();
	}

	public void pauseTasks() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeTasks() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private Bitmap load(String uri, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		try {
			File file = uri.startsWith("http://") || uri.startsWith("https://") ? cachedFile(uri) : new File(uri);
			return file.isFile() ? BitmapFactory.decodeFile(file.getPath(), options) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private File cachedFile(String uri) throws Exception {
		String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))).toString(16);
		File file = new File(diskCacheDir, name);
		if (file.exists()) {
			return file;
		}
		diskCacheDir.mkdirs();
		File part = new File(diskCacheDir, name + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() >= 300) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		if (!part.renameTo(file)) {
			throw new IOException("cannot keep " + file);
		}
		return file;
	}

	@SuppressWarnings("deprecation")
	private void show(View container, Bitmap bitmap) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	@SuppressWarnings("deprecation")
	private void showResource(View container, int resId) {
		if (resId == 0) {
			return;
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageResource(resId);
		} else {
			container.setBackgroundDrawable(context.getResources().getDrawable(resId));
		}
	}
}
