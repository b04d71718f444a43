package com.fendelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.tools.DeviceUtils;

import java.lang.reflect.Field;

import org.FendeLix.R;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's tests: the panel's taps, its pop-ups and a phone bound with an SMS code. */
public abstract class PersonalTestCase extends AccountTestCase {
	protected static final String PHONE = "13700001111";

	/** Taps the view, as a user does after a pause: the app ignores a tap within two seconds of the last. */
	protected static void tapLater(View view) throws Exception {
		Field last = DeviceUtils.class.getDeclaredField("lastCallTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		view.performClick();
		idle();
	}

	/** Types into the field as a user does, tapping it first: it becomes the screen's focus. */
	protected static void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
		idle();
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Binds PHONE from the panel's 手机绑定 with the SMS code the backend sent, and waits for the panel to show it. */
	protected void bindBySms(SlidingActivity main) throws Exception {
		tapLater(main.findViewById(R.id.me_phone));
		PhoneBindingActivity binding = (PhoneBindingActivity) nextActivity(main);
		click(binding, "开始绑定");
		fillBinding(binding, PHONE);
		click(binding, "绑定手机");
		waitUntil(() -> binding.isFinishing(), 20000);
		waitUntil(() -> panelShows(main, "手机已绑定"), 20000);
	}

	/** Types the phone, picks 男, asks for a code and types the one the backend sent (the terms stand accepted). */
	protected void fillBinding(Activity binding, String phone) throws Exception {
		type(binding, R.id.binding_cellphone_number, phone);
		click(binding, "男");
		click(binding, "发送验证码");
		waitUntil(() -> toast().equals("发送成功"), 20000);
		type(binding, R.id.binding_verification_code, smsCode(phone));
	}
}
