package com.fendelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInBackend;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.activity.StartActivity;
import com.fendelix.activity.WelcomeActivity;

import io.moquette.broker.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.FendeLix.R;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as a user does: the stand-in backend and an MQTT broker on this machine (reached through
 * the JVM proxy setting and -Dmqtt.broker), the app from its launcher, and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** A fresh stand-in backend for each test, so no test sees another's users. */
	protected StandInBackend backend;
	static Server broker;

	@Before
	public void startServers() throws Exception {
		newProcess();
		backend = new StandInBackend();
		int port = backend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		if (broker == null) {
			Properties config = new Properties();
			int mqttPort = freePort();
			config.setProperty("port", String.valueOf(mqttPort));
			config.setProperty("host", "127.0.0.1");
			config.setProperty("allow_anonymous", "true");
			config.setProperty("persistence_enabled", "false");
			config.setProperty("websocket_port", "disabled");
			broker = new Server();
			broker.startServer(config);
			System.setProperty("mqtt.broker", "tcp://127.0.0.1:" + mqttPort);
			System.setProperty("push.host", "127.0.0.1");
		}
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// The app's task, whose top activity ResponseCodeHandler names in its toasts.
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), StartActivity.class);
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
	}

	/** The app's statics start as in a new process (a test class runs its tests in one JVM). */
	static void newProcess() throws Exception {
		for (String name : new String[] { "JUN_DownloadManager", "appCtx" }) {
			java.lang.reflect.Field field = com.fendelix.activity.CrashApplication.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		com.lidroid.xutils.HttpUtils.sHttpCache.clear();
	}

	@After
	public void stopBackend() throws Exception {
		backend.stop();
		// Requests still running answer on the main looper: let them end here, so no answer reaches the next test.
		java.lang.reflect.Field field = com.lidroid.xutils.HttpUtils.class.getDeclaredField("EXECUTOR");
		field.setAccessible(true);
		java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
		long end = System.currentTimeMillis() + 10000;
		while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	/** A device's content provider that keeps nothing: a test's provider answers only the calls it plays. */
	public abstract static class DeviceProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Starts the app from its launcher and goes on, through the first-run guide where it shows, to the main frame. */
	protected SlidingActivity startApp() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		if (next != null && WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.start_viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			idle();
			click(welcome, "立即体验");
			return (SlidingActivity) waitForActivity(welcome, SlidingActivity.class, 20000);
		}
		return (SlidingActivity) waitForActivity(start, SlidingActivity.class, 20000);
	}

	/** Runs the main looper and the app's background threads until the activity starts one of the class, and builds it. */
	protected Activity waitForActivity(final Activity from, Class<? extends Activity> cls, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idleFor(100);
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
				return Robolectric.buildActivity(cls, next).setup().get();
			}
			Thread.sleep(20);
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	/** Builds the activity that the given one started last. */
	protected Activity nextActivity(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity as the system recreates it (after a rotation, say): its state saved, then a new one built from it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T recreate(ActivityController<T> screen) {
		Bundle state = new Bundle();
		screen.pause().saveInstanceState(state).stop().destroy();
		return Robolectric.buildActivity((Class<T>) screen.get().getClass(), screen.get().getIntent()).setup(state).get();
	}

	/** Runs queued work on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main looper's clock. */
	protected static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper, while the app's threads work, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in " + timeoutMs + " ms");
	}

	/** Lets the clock run in frames, while the app's threads work, until the condition holds. */
	protected static void waitFrames(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + timeoutMs + " ms");
			}
			idleFor(20);
			Thread.sleep(20);
		}
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Taps the first visible view that shows the text. */
	protected static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows \"" + text + "\" in " + texts(activity));
		}
		view.performClick();
		idle();
	}

	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into a PNG file. */
	protected static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
