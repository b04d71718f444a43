package com.fendelix.obsaza.menu;

import static com.fendelix.obsaza.MenuSteps.listWith;
import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.MenuSteps.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

import org.FendeLix.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** 摇一摇: ShakeShake, on a shake of the phone (its accelerometer), shows new apps; a row opens details. */
public class ShakeShakeTest extends AppTestCase {
	private Sensor accelerometer;

	@Before
	public void phoneWithAnAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors().addSensor(accelerometer);
	}

	private static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	/** The accelerometer reads the values; readings closer than 70 ms apart are not sampled. */
	private void reading(float x, float y, float z) throws InterruptedException {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z })
				.setTimestamp(System.nanoTime()).build());
		Thread.sleep(100);
	}

	private static boolean listening(ShakeShake shake) {
		return sensors().hasListener(shake.shakeSensor);
	}

	@Test
	public void aShakeShowsNewAppsAndARowOpensDetails() throws Exception {
		SlidingActivity main = startApp();
		MenuActivity menu = openMenu(main);
		tap(menu, "摇一摇");
		ShakeShake shake = (ShakeShake) nextActivity(menu);
		assertTrue(texts(shake).contains("摇一摇，发现新应用"));
		reading(0, 0, 9.8f);
		reading(60, -40, 50);
		assertArrayEquals(new long[] { 0, 200, 3000, 200 },
				shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertTrue(shadowOf(shake.soundPool).wasResourcePlayed(R.raw.shakeapkmusice));
		idleFor(2000);
		waitUntil(() -> texts(shake).contains("为您摇到了这些新应用"), 10000);
		assertTrue(texts(shake).containsAll(java.util.Arrays.asList("极速赛车", "地图导航")));
		tapRow(listWith(shake, "地图导航"), "地图导航");
		Intent details = shadowOf(shake).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1012", details.getStringExtra("apk_id"));
	}

	@Test
	public void aGentleMoveIsNoShakeAndAShakeIsTakenOnceUntilItsAppsCome() throws Exception {
		ShakeShake shake = Robolectric.buildActivity(ShakeShake.class).setup().get();
		reading(0, 0, 9.8f);
		reading(0.5f, 0.3f, 9.6f);
		idleFor(2500);
		assertTrue(listening(shake));
		assertEquals(View.GONE, shake.findViewById(R.id.shake_surpriseview).getVisibility());
		reading(60, -40, 50);
		assertFalse(listening(shake));
		idleFor(2000);
		waitUntil(() -> listening(shake), 10000);
		assertEquals(View.VISIBLE, shake.findViewById(R.id.shake_surpriseview).getVisibility());
	}

	@Test
	public void leavingRightAfterAShakeLoadsNothingMore() throws Exception {
		ActivityController<ShakeShake> screen = Robolectric.buildActivity(ShakeShake.class).setup();
		reading(0, 0, 9.8f);
		reading(60, -40, 50);
		screen.get().finish();
		screen.pause().stop().destroy();
		idleFor(2500);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutTheServerItSaysSoAndListensAgain() throws Exception {
		ShakeShake shake = Robolectric.buildActivity(ShakeShake.class).setup().get();
		backend.stop();
		reading(0, 0, 9.8f);
		reading(60, -40, 50);
		idleFor(2000);
		waitUntil(() -> listening(shake), 10000);
		assertEquals("网络已断开,请连接网络", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shake.findViewById(R.id.shake_app_nodata_layout).getVisibility());
	}
}
