package com.fendelix.obsaza.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import backend.User;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.view.TopHeader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the top-up bills, listed, selected and deleted on the server. */
public class TelBillTest extends AccountTestCase {
	@Test
	public void billsAreListedAndDeleted() throws Exception {
		User user = user();
		bill(user, "7", 1, "SHKC_CU", "1", "13012345678", "100");
		bill(user, "8", 2, "SHKC_01", "0", "13912345678", "50");
		bill(user, "9", 1, "SHKC", "2", "13812345678", "200");
		SlidingActivity main = startApp();
		TelephoneChargeActivity charge = (TelephoneChargeActivity) openStoreTile(main, R.id.classify_shop_phone_charge);
		tapIcon(charge, R.id.downmanager_header, 0);
		TelBillAct bills = (TelBillAct) nextActivity(charge);
		waitFrames(() -> rows(bills).size() == 3, 20000);
		List<String> shown = texts(bills);
		assertTrue(shown.toString(), shown.contains("13012345678") && shown.contains("-100金币") && shown.contains("充值中……")
				&& shown.contains("充值失败") && shown.contains("充值成功"));
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("中国联通")) && shown.stream().anyMatch(t -> t.startsWith("国内流量充值")));

		tapIcon(bills, R.id.downmanager_header, 0);
		select(bills, 0);
		assertEquals("删除(1)", bills.deleteText.getText().toString());
		delete(bills, "1");
		assertEquals(2, rows(bills).size());
		assertEquals("[8, 9]", ids(user).toString());

		tapIcon(bills, R.id.downmanager_header, 0);
		tap(bills, R.id.tel_bill_check_all);
		assertEquals("删除(2)", bills.deleteText.getText().toString());
		delete(bills, "2");
		assertEquals("[]", ids(user).toString());
		assertEquals(View.VISIBLE, bills.findViewById(R.id.tel_bill_nothing).getVisibility());
	}

	@Test
	public void cancelledDeleteLeavesNoIdsBehind() throws Exception {
		startApp();
		bill(user(), "7", 1, "SHKC_CT", "1", "13312345678", "100");
		bill(user(), "8", 1, "SHKC", "1", "13812345678", "100");
		TelBillAct bills = Robolectric.buildActivity(TelBillAct.class).setup().get();
		waitUntil(() -> rows(bills).size() == 2, 20000);
		tapIcon(bills, R.id.downmanager_header, 0);
		select(bills, 1);
		tap(bills, R.id.tel_bill_delete);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.custom_dialog_cancel).performClick();
		idle();
		select(bills, 1);
		select(bills, 0);
		delete(bills, "1");
		assertEquals("[8]", ids(user()).toString());
		TelBillAct reloaded = Robolectric.buildActivity(TelBillAct.class).setup().get();
		waitUntil(() -> rows(reloaded).size() == 1, 20000);
		assertTrue(texts(reloaded).contains("13812345678"));
	}

	private static void bill(User user, String id, int chargeType, String type, String status, String phone, String money) {
		JsonObject bill = new JsonObject();
		bill.addProperty("id", id);
		bill.addProperty("charge_type", chargeType);
		bill.addProperty("type", type);
		bill.addProperty("time", "2026-12-01 10:00");
		bill.addProperty("status", status);
		bill.addProperty("phone", phone);
		bill.addProperty("money", money);
		user.state("phoneFareBills", JsonArray::new).add(bill);
	}

	private static List<String> ids(User user) {
		List<String> ids = new ArrayList<String>();
		user.state("phoneFareBills", JsonArray::new).forEach(bill -> ids.add(bill.getAsJsonObject().get("id").getAsString()));
		return ids;
	}

	private static void tapIcon(android.app.Activity activity, int header, int index) {
		((TopHeader) activity.findViewById(header)).icons.get(index).getChildAt(1).performClick();
		idle();
	}

	private static List<View> rows(TelBillAct bills) {
		ListView list = (ListView) bills.findViewById(R.id.tel_bill_list);
		List<View> rows = new ArrayList<View>();
		if (list != null && list.getAdapter() != null) {
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			for (int i = 0; i < list.getChildCount(); i++) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	private static void select(TelBillAct bills, int position) {
		ListView list = (ListView) bills.findViewById(R.id.tel_bill_list);
		list.performItemClick(rows(bills).get(position), position, position);
		idle();
	}

	/** Deletes the selected bills after the confirmation, and waits for the server's answer. */
	private static void delete(TelBillAct bills, String count) throws Exception {
		ShadowToast.reset();
		tap(bills, R.id.tel_bill_delete);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定要删除" + count + "条历史充值账单记录？"));
		confirm.findViewById(R.id.custom_dialog_sure).performClick();
		waitFrames(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}
}
