package com.fendelix.obsaza.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.FendeLix.R;
import org.junit.Test;

/** Job 5: the daily sign-in with a drawing from the panel, shared with its QR code; what the popup refuses. */
public class DoodleRegisterTest extends PersonalTestCase {
	@Test
	public void signsInWithDrawing() throws Exception {
		SlidingActivity main = openPanel();
		tapLater(main.findViewById(R.id.me_sign_in));
		PopupWindow popup = popup();
		draw(popup);
		popup.getContentView().findViewById(R.id.doodle_submit).performClick();
		waitUntil(() -> toast().equals("签到成功，获得5积分"), 20000);
		assertFalse(popup.isShowing());
		assertNotNull(files(user()).get("drawing"));
		assertEquals(5, user().score);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Uri picture = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(StoragePaths.doodlePath, picture.getPath());
		assertTrue(new File(StoragePaths.doodlePath).length() > 0);
		waitUntil(() -> panelShows(main, "今日已签") && panelShows(main, "积分：5"), 20000);
	}

	@Test
	public void refusesBlankDrawingAndSecondSignIn() throws Exception {
		SlidingActivity main = startApp();
		DoodleRegisterPopup doodle = new DoodleRegisterPopup(main, main.findViewById(R.id.center_me));
		final String[] outcome = new String[1];
		doodle.show((success, message) -> outcome[0] = success + " " + message);
		idle();
		PopupWindow popup = popup();
		popup.getContentView().findViewById(R.id.doodle_submit).performClick();
		assertEquals("请先在画板上涂鸦再签到", toast());

		user().<Set<String>>state("signIns", HashSet::new).add(LocalDate.now().toString());
		draw(popup);
		popup.getContentView().findViewById(R.id.doodle_submit).performClick();
		waitUntil(() -> outcome[0] != null, 20000);
		assertEquals("false 100005", outcome[0]);
		assertEquals("今日已签到", toast());
		assertFalse(popup.isShowing());
		assertEquals(0, user().score);
	}

	/** A stroke across the board. */
	private static void draw(PopupWindow popup) {
		View board = popup.getContentView().findViewById(R.id.doodle_paint);
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 120, 90, 0));
		idle();
	}
}
