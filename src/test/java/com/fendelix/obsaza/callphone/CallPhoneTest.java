package com.fendelix.obsaza.callphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: a free call to a typed or picked number, called back by the server, ended and charged. */
public class CallPhoneTest extends AccountTestCase {
	/** The device's telephony service, which ends the call under way. */
	public static class Telephony {
		boolean ended;

		public boolean endCall() {
			ended = true;
			shadowOf((TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
					.setCallState(TelephonyManager.CALL_STATE_IDLE);
			return true;
		}
	}

	/** The device's contacts: 张三, 138-1234-5678, and 张三(公司), 139-8765-4321. */
	public static class Contacts extends DeviceProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String path = uri.getPath();
			if (path.startsWith("/contacts/")) {
				MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
				if (path.endsWith("/2")) {
					contact.addRow(new Object[] {"2", "张三(公司)"});
				} else {
					contact.addRow(new Object[] {"1", "张三"});
				}
				return contact;
			}
			if (path.startsWith("/data/phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 1").equals(selection)) {
					phones.addRow(new Object[] {"138-1234-5678"});
				} else if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 2").equals(selection)) {
					phones.addRow(new Object[] {"139-8765-4321"});
				}
				return phones;
			}
			MatrixCursor found = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("13812345678")) {
				found.addRow(new Object[] {"1", "13812345678", "张三", "2", ""});
			}
			return found;
		}
	}

	@Test
	public void callIsEndedAndCharged() throws Exception {
		SlidingActivity main = openPanel();
		bindPhone(main);
		CallPhoneActivity call = (CallPhoneActivity) openTile(main, "推荐", R.id.classify_down_recommend_two);
		type(call, R.id.et_sendmessage, "13612345678");
		click(call, "发送");
		waitUntil(() -> rowShows(call, "请点击右上角，进行拨打") && rowShows(call, "陌生人"), 20000);
		Thread.sleep(4100);
		row(call, "13612345678").findViewById(R.id.callphone_call).performClick();
		waitUntil(() -> rowShows(call, "呼叫成功，请注意接听！"), 20000);
		assertTrue(rowShows(call, "正在呼叫中,请稍等..."));

		Telephony device = new Telephony();
		call.telephonyService = new TelephonyEndCall(device);
		TelephonyManager telephony = (TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		idleFor(10 * 60 * 1000);
		assertTrue(device.ended);
		idleFor(4000);
		assertTrue(!rowShows(call, "金币！"));
		idleFor(1000);
		waitUntil(() -> rowShows(call, "金币！"), 20000);
		JsonObject record = user().state("freeCalls", JsonArray::new).get(0).getAsJsonObject();
		assertEquals("13612345678", record.get("tophone").getAsString());
		assertTrue(rowShows(call, "本次通话扣除" + record.get("gold").getAsInt() + "金币！"));
		assertEquals(100 - record.get("gold").getAsInt(), user().gold);
	}

	@Test
	public void pickedContactAndLookedUpName() throws Exception {
		startBound();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
		call.findViewById(R.id.chat_bottom_lxr).performClick();
		Intent pick = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(call).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
		assertEquals("13812345678(张三)", ((TextView) call.findViewById(R.id.et_sendmessage)).getText().toString());
		click(call, "发送");
		assertTrue(rowShows(call, "张三") && rowShows(call, "13812345678") && rowShows(call, "请点击右上角，进行拨打"));

		type(call, R.id.et_sendmessage, "13812345678");
		click(call, "发送");
		waitUntil(() -> names(call).equals("[张三, 张三]"), 20000);
		type(call, R.id.et_sendmessage, "13712345678");
		click(call, "发送");
		waitUntil(() -> names(call).equals("[张三, 张三, 陌生人]") && !row(call, "13712345678").findViewById(R.id.phone_pro).isShown(), 20000);
	}

	@Test
	public void pickedContactWithParenthesesInTheName() throws Exception {
		startBound();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
		call.findViewById(R.id.chat_bottom_lxr).performClick();
		Intent pick = shadowOf(call).getNextStartedActivity();
		shadowOf(call).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2")));
		assertEquals("13987654321(张三(公司))", ((TextView) call.findViewById(R.id.et_sendmessage)).getText().toString());
		click(call, "发送");
		assertEquals("[张三(公司)]", names(call));
		assertTrue(find(row(call, "张三(公司)"), "13987654321") != null && rowShows(call, "请点击右上角，进行拨打"));
	}

	@Test
	public void callNeedsBindingAValidNumberAndGold() throws Exception {
		startApp();
		CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
		type(call, R.id.et_sendmessage, "12345");
		click(call, "发送");
		assertTrue(rowShows(call, "请输入正确的手机号码"));
		assertEquals(View.GONE, row(call, "12345").findViewById(R.id.callphone_call).getVisibility());

		type(call, R.id.et_sendmessage, "13612345678");
		click(call, "发送");
		Thread.sleep(4100);
		row(call, "13612345678").findViewById(R.id.callphone_call).performClick();
		idle();
		assertTrue(rowShows(call, "请到个人中心绑定手机号码！"));

		user().phone = ACCOUNT;
		user().gold = 9;
		call.finish();
		startBound();
		CallPhoneActivity again = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
		type(again, R.id.et_sendmessage, "13612345678");
		click(again, "发送");
		Thread.sleep(4100);
		row(again, "13612345678").findViewById(R.id.callphone_call).performClick();
		waitUntil(() -> rowShows(again, "您的金币小于10,不足于拨打本次电话,请赚取金币！"), 20000);
		assertEquals(9, user().gold);
	}

	/** The rows of the transcript, laid out. */
	private static List<View> rows(CallPhoneActivity call) {
		ListView list = (ListView) call.findViewById(R.id.listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static View row(CallPhoneActivity call, String text) {
		for (View row : rows(call)) {
			if (find(row, text) != null) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean rowShows(CallPhoneActivity call, String text) {
		for (View row : rows(call)) {
			for (String shown : texts(row)) {
				if (shown.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The names of the called rows. */
	private static String names(CallPhoneActivity call) {
		List<String> names = new ArrayList<String>();
		for (View row : rows(call)) {
			TextView name = (TextView) row.findViewById(R.id.phone_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names.toString();
	}
}
