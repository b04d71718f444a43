package com.fendelix.obsaza.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.binding.PhoneBindingActivity;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the gold of the installed apps, claimed with the one-key icon once a phone is bound; without one it asks to bind. */
public class GoldReceiveTest extends PersonalTestCase {
	@Test
	public void claimsGoldOfInstalledApps() throws Exception {
		install("org.acme.gold", "金币宝");
		install("org.acme.reader", "阅读器");
		install("org.acme.weather", "天气");
		SlidingActivity main = openPanel();
		bindBySms(main);
		tapLater(main.findViewById(R.id.gold_receive_round));
		GoldReceiveAct gold = (GoldReceiveAct) nextActivity(main);
		assertEquals(View.VISIBLE, gold.findViewById(R.id.gold_fall_view).getVisibility());
		waitUntil(() -> rows(gold).size() == 3, 20000);
		assertEquals("[金币宝 可领取10金币, 阅读器 可领取5金币, 天气 暂无可领取金币]", rows(gold).toString());

		oneKey(gold).performClick();
		waitUntil(() -> toast().equals("领取成功"), 20000);
		assertEquals("[金币宝 暂无可领取金币, 阅读器 暂无可领取金币, 天气 暂无可领取金币]", rows(gold).toString());
		assertEquals(View.GONE, ((View) oneKey(gold).getParent()).getVisibility());
		assertEquals(115, user().gold);
		waitUntil(() -> panelShows(main, "金币：115"), 20000);
	}

	@Test
	public void claimWithoutBoundPhoneAsksToBind() throws Exception {
		install("org.acme.reader", "阅读器");
		startApp();
		GoldReceiveAct gold = Robolectric.buildActivity(GoldReceiveAct.class).setup().get();
		waitUntil(() -> rows(gold).size() == 1, 20000);
		oneKey(gold).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		find(ask.getWindow().getDecorView(), "立即绑定").performClick();
		Intent binding = shadowOf(gold).getNextStartedActivity();
		assertEquals(PhoneBindingActivity.class.getName(), binding.getComponent().getClassName());
		assertEquals("true", binding.getStringExtra("binding"));
		assertTrue(gold.isFinishing());
		assertEquals(100, user().gold);
	}

	@Test
	public void listShowsOnlyInstalledApps() throws Exception {
		install("org.acme.paint", "画板");
		startApp();
		GoldReceiveAct gold = Robolectric.buildActivity(GoldReceiveAct.class).setup().get();
		waitUntil(() -> gold.findViewById(R.id.gold_is_null).getVisibility() == View.VISIBLE, 20000);
		install("org.acme.weather", "天气");
		GoldReceiveAct again = Robolectric.buildActivity(GoldReceiveAct.class).setup().get();
		waitUntil(() -> rows(again).size() == 1, 20000);
		assertEquals(View.GONE, ((View) oneKey(again).getParent()).getVisibility());
		install("org.acme.gold", "金币宝");
		GoldReceiveAct third = Robolectric.buildActivity(GoldReceiveAct.class).setup().get();
		waitUntil(() -> rows(third).size() == 2, 20000);
		assertEquals(View.GONE, third.findViewById(R.id.gold_is_null).getVisibility());
		assertEquals(View.VISIBLE, ((View) oneKey(third).getParent()).getVisibility());
	}

	@Test
	public void withoutTheServerTheLoadingDialogClosesAndItAsksForTheNetwork() throws Exception {
		install("org.acme.reader", "阅读器");
		startApp();
		backend.stop();
		GoldReceiveAct gold = Robolectric.buildActivity(GoldReceiveAct.class).setup().get();
		waitUntil(() -> toast().equals("请连接网络"), 20000);
		assertFalse(gold.loadingDialog.isShowing());
	}

	private static void install(String packet, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packet;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packet;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packet, new ColorDrawable(Color.GREEN));
	}

	/** The one-key icon of the header. */
	private static View oneKey(GoldReceiveAct gold) {
		return ((ViewGroup) gold.header.icons.get(0)).getChildAt(1);
	}

	/** Each row's app name and the gold it can claim. */
	private static List<String> rows(GoldReceiveAct gold) {
		ListView list = (ListView) gold.findViewById(R.id.gold_is_value);
		List<String> rows = new ArrayList<String>();
		if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				List<String> texts = texts(list.getAdapter().getView(i, null, list));
				rows.add(texts.get(0) + " " + texts.get(1));
			}
		}
		return rows;
	}
}
