package com.fendelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.User;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.binding.PhoneBindingActivity;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.userpicture.CutPicture;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.FendeLix.R;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's tests: the panel's taps, its pop-ups and a phone bound with an SMS code. */
public abstract class PersonalTestCase extends AccountTestCase {
	protected static final String PHONE = "13700001111";

	/** The device's media store, which the system asks to scan a camera's output file: it files nothing. */
	public static class MediaStoreProvider extends DeviceProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}
	}

	/** The device has its SD card in, without the app's pictures of an earlier test, and a media store. */
	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File[] pictures = new File(StoragePaths.picturePath).listFiles();
		for (File picture : pictures == null ? new File[0] : pictures) {
			picture.delete();
		}
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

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

	/** Hands the result that the finished screen set to the one that started it for a result. */
	protected static void answer(Activity opener, Activity finished) {
		shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	/** A photo as the camera or the gallery leaves it: a JPEG of the size, in two colours. */
	protected static File photo(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		new Canvas(bitmap).drawRect(0, 0, width / 2, height / 2, new Paint());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The crop screen once its frame is set up (its "请稍后" is gone): Save crops what the frame holds. */
	protected CutPicture cropScreen(Activity opener) throws Exception {
		CutPicture cut = (CutPicture) nextActivity(opener);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);
		return cut;
	}

	/** The files the backend keeps of the user: "avatar", "drawing". */
	protected static Map<String, byte[]> files(User user) {
		return user.state("personalFiles", HashMap<String, byte[]>::new);
	}

	/** Binds PHONE from the panel's 手机绑定 (男, the SMS code the backend sent, the terms as they stand accepted) and waits for the panel to show it. */
	protected void bindBySms(SlidingActivity main) throws Exception {
		tapLater(main.findViewById(R.id.me_phone));
		PhoneBindingActivity binding = (PhoneBindingActivity) nextActivity(main);
		click(binding, "开始绑定");
		type(binding, R.id.binding_cellphone_number, PHONE);
		click(binding, "男");
		click(binding, "发送验证码");
		waitUntil(() -> toast().equals("发送成功"), 20000);
		type(binding, R.id.binding_verification_code, smsCode(PHONE));
		click(binding, "绑定手机");
		waitUntil(() -> binding.isFinishing(), 20000);
		waitUntil(() -> panelShows(main, "手机已绑定"), 20000);
	}
}
