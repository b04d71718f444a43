package com.fendelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import backend.User;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.tools.AppPreferences;

import java.util.HashMap;

import org.FendeLix.R;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The personal panel of the account, top-up and free-call tests, and a phone bound as a user binds
 * it: signing in to the yipay account of stubs/data/account.json on the binding screens.
 */
public abstract class AccountTestCase extends AppTestCase {
	protected static final String ACCOUNT = "13912345678";
	protected static final String PASSWORD = "star2026";
	private static final String IMEI = "860000000000001";

	/**
	 * The device's IMEI, and its user known to the server: the start screen's three seconds pass on
	 * the test clock, faster than the login chain (getip, regnews), and the panel asks for the
	 * profile as soon as it shows.
	 */
	@Before
	public void device() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		user();
	}

	/** Starts the app and opens the personal panel from the avatar, once its profile has come. */
	protected SlidingActivity openPanel() throws Exception {
		final SlidingActivity main = startApp();
		main.findViewById(R.id.center_me).performClick();
		waitUntil(() -> panelShows(main, "手机未绑定") || panelShows(main, "手机已绑定"), 20000);
		return main;
	}

	protected static boolean panelShows(Activity main, String text) {
		return find(main.findViewById(R.id.right_frame), text) != null;
	}

	/** Taps a menu entry of the panel, as a user does: not within two seconds of the last tap. */
	protected static void tapMenu(Activity main, int id) throws InterruptedException {
		Thread.sleep(2100);
		main.findViewById(id).performClick();
		idle();
	}

	/** Binds the account's phone from the panel: 手机绑定, 开始绑定, 账号登录, account and password. */
	protected void bindPhone(final SlidingActivity main) throws Exception {
		tapMenu(main, R.id.me_phone);
		PhoneBindingActivity binding = (PhoneBindingActivity) nextActivity(main);
		click(binding, "开始绑定");
		click(binding, "已有账号？账号登录");
		type(binding, R.id.land_account_number, ACCOUNT);
		type(binding, R.id.land_password, PASSWORD);
		click(binding, "登录");
		waitUntil(() -> binding.isFinishing(), 20000);
		waitUntil(() -> panelShows(main, "手机已绑定"), 20000);
	}

	/** Starts the app for a user whose phone the server has bound before, once the app knows it. */
	protected SlidingActivity startBound() throws Exception {
		user().phone = ACCOUNT;
		SlidingActivity main = startApp();
		waitUntil(() -> AppPreferences.getInstance(main, 0).isPhoneState(), 20000);
		return main;
	}

	/** Opens a tile of a tab of the main frame's centre. */
	protected Activity openTile(SlidingActivity main, String tab, int tile) throws Exception {
		click(main, tab);
		waitUntil(() -> main.findViewById(tile) != null, 20000);
		main.findViewById(tile).performClick();
		idle();
		return nextActivity(main);
	}

	/**
	 * Opens a tile of the store tab. Frames then come only as the clock moves (see waitFrames):
	 * the store's rolling lists scroll on every frame, which would keep idle() from ending.
	 */
	protected Activity openStoreTile(SlidingActivity main, int tile) throws Exception {
		click(main, "商城");
		waitUntil(() -> main.findViewById(tile) != null, 20000);
		ShadowChoreographer.setPaused(true);
		main.findViewById(tile).performClick();
		idle();
		return nextActivity(main);
	}

	protected static void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		edit.setText(text);
		idle();
	}

	protected static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}

	/** The backend's user of this device. */
	protected User user() {
		return backend.register("acme/" + IMEI);
	}

	protected User deviceUser() {
		return user();
	}

	/** The last SMS code the backend sent to the phone for this device's user. */
	protected String smsCode(String phone) {
		return user().state("smsCodes", HashMap<String, String>::new).get(phone);
	}
}
