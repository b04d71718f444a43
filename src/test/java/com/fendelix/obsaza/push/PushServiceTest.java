package com.fendelix.obsaza.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.MenuSteps;
import com.fendelix.obsaza.other.activity.SystemNoticeActivity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.FendeLix.R;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Push: PushService connects to the broker after login; the stand-in backend's messages are stored, notified and listed. */
public class PushServiceTest extends AppTestCase {
	private ServiceController<PushService> service;

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void aPushedNoticeIsStoredNotifiedAndOpened() throws Exception {
		SlidingActivity main = startApp();
		User user = connect(main);
		backend.frame.push(user, "notice");
		backend.frame.push(user, "activity");
		final NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(notifications).size() == 1 && messages(main) == 2, 20000);
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(SystemNoticeActivity.class.getName(), open.getComponent().getClassName());

		SystemNoticeActivity list = Robolectric.buildActivity(SystemNoticeActivity.class, open).setup().get();
		assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("系统消息", "新版金币商城上线啦", "签到送金币")));
		MenuSteps.tap(list, "签到送金币");
		WebViewUtil page = (WebViewUtil) nextActivity(list);
		assertEquals("http://api28.example/mobilem/app/app_v3/Rule/fendelix_rule.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_util)).getLastLoadedUrl());
	}

	@Test
	public void aGoldMessageRefreshesTheGoldAndTheOpenListTakesNewNotices() throws Exception {
		SlidingActivity main = startApp();
		User user = connect(main);
		main.findViewById(R.id.center_me).performClick();
		final View panel = main.findViewById(R.id.right_frame);
		waitUntil(() -> find(panel, "金币：100") != null, 20000);
		user.gold = 180;
		backend.frame.push(user, "gold");
		waitUntil(() -> find(panel, "金币：180") != null, 20000);

		SystemNoticeActivity list = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(list, SystemNoticeActivity.class);
		shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		final ListView rows = (ListView) list.findViewById(R.id.system_notice_list);
		assertEquals(1, rows.getAdapter().getCount());
		backend.frame.push(user, "notice");
		waitUntil(() -> rows.getAdapter().getCount() == 2, 20000);
		assertEquals("no notification while the list shows", 1, shadowOf((NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void keepAliveAndReconnectAfterConnectivityReturns() throws Exception {
		SlidingActivity main = startApp();
		User user = connect(main);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// The connection schedules its keep-alive just after it connects.
		waitUntil(() -> alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.getIntervalMs() == 28 * 60 * 1000L), 20000);
		ShadowAlarmManager.ScheduledAlarm keepAlive = alarms.getScheduledAlarms().stream()
				.filter(alarm -> alarm.getIntervalMs() == 28 * 60 * 1000L).findFirst().get();

		final CountDownLatch ping = new CountDownLatch(1);
		MqttClient listener = new MqttClient(System.getProperty("mqtt.broker"), MqttClient.generateClientId(), new MemoryPersistence());
		listener.connect();
		listener.subscribe("acme/" + user.uid + "/keepalive", (topic, message) -> ping.countDown());
		service.get().onStartCommand(shadowOf(keepAlive.operation).getSavedIntent(), 0, 2);
		assertTrue("keep-alive published", ping.await(10, TimeUnit.SECONDS));
		listener.disconnect();
		listener.close();

		main.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED));
		idle();
		assertEquals(null, PushService.mqttConnection);
		main.sendBroadcast(connectivity(NetworkInfo.State.CONNECTED));
		waitUntil(() -> PushService.mqttConnection != null && PushService.mqttConnection.client.isConnected(), 20000);
		backend.frame.push(user, "notice");
		waitUntil(() -> messages(main) == 1, 20000);
	}

	/** Runs the PushService that the login chain started, until it is connected; the logged-in user. */
	private User connect(SlidingActivity main) throws Exception {
		User user = backend.user(AppPreferences.getInstance(main, 0).getSign());
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		assertEquals("acme/" + user.uid, PushService.clientId);
		// onCreate connects already; a start command that comes before that connection is up starts a second
		// client with the same id, and the broker drops them in turn (left as the app has it).
		service = Robolectric.buildService(PushService.class, start).create();
		waitUntil(() -> PushService.mqttConnection != null && PushService.mqttConnection.client.isConnected(), 20000);
		service.startCommand(0, 1);
		return user;
	}

	private static int messages(Context context) throws Exception {
		java.util.List<?> rows = com.lidroid.xutils.DbUtils.create(context, "pushMessage.db")
				.findAll(com.lidroid.xutils.db.sqlite.Selector.from(com.fendelix.obsaza.bean.PushMessageEntity.class));
		return rows == null ? 0 : rows.size();
	}

	private static Intent connectivity(NetworkInfo.State state) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
	}
}
