package com.fendelix.activity.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;

import org.FendeLix.R;
import org.junit.Test;

public class PersonalPanelTest extends AccountTestCase {
	@Test
	public void explore() throws Exception {
		SlidingActivity main = openPanel();
		System.out.println("CLK " + com.fendelix.obsaza.tools.DeviceUtils.isRepeatClick(2000) + com.fendelix.obsaza.tools.DeviceUtils.isRepeatClick(2000) + " " + android.os.SystemClock.currentThreadTimeMillis());
		long a = System.currentTimeMillis(); idleFor(2100); System.out.println("CLK " + (System.currentTimeMillis() - a) + com.fendelix.obsaza.tools.DeviceUtils.isRepeatClick(2000));
		System.out.println("PANEL " + texts(main.findViewById(R.id.right_frame)));
		int[] ids = {R.id.me_sign_in, R.id.me_free, R.id.me_system, R.id.me_speed, R.id.me_phone, R.id.me_gole_exchange,
				R.id.me_gole_invite, R.id.me_download, R.id.me_unistall, R.id.me_upgrade, R.id.me_resource, R.id.me_electric};
		for (int id : ids) {
			idleFor(2100);
			main.findViewById(id).performClick();
			idle();
			Intent next = shadowOf(main).getNextStartedActivity();
			System.out.println("TAP " + main.getResources().getResourceEntryName(id) + " -> " + next + " popup " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}
}
