package com.fendelix.obsaza.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.ShopTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the address book lists, sets the default, deletes and edits; the form adds or edits with region and contact. */
public class AddressBookTest extends ShopTestCase {
	/** The phone's contacts: one contact, 李四, with the number 010-1234 5678. */
	public static class Contacts extends DeviceProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				phones.addRow(new Object[] {"010-1234 5678"});
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			contacts.addRow(new Object[] {"1", "李四"});
			return contacts;
		}
	}

	@Test
	public void anAddressIsAddedFromRegionsAndAContact() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SlidingActivity main = startBound();
		tapText(openStore(main), "收货地址");
		PersonalAddressActivity book = (PersonalAddressActivity) nextActivity(main);
		await(() -> book.findViewById(R.id.address_null).getVisibility() == android.view.View.VISIBLE);
		click(book, "新增收货地址");
		AddressWriteActivity form = chooseRegion(book, "广东省", "广州市", "天河区");
		assertTrue(texts(form).toString(), texts(form).contains("广东省 广州市 天河区"));
		type(form, R.id.my_set_buyaddress_jiequ, "天河路1号");
		tap(form.getWindow().getDecorView(), R.id.my_set_buyaddress_name_add);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
		idle();
		assertEquals("01012345678", ((android.widget.EditText) form.findViewById(R.id.my_set_buyaddress_phone)).getText().toString());
		tap(form.getWindow().getDecorView(), R.id.my_set_address_checkbox);
		tapHeaderIcon(form);
		await(form::isFinishing);
		assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = addresses().get(0).getAsJsonObject();
		assertEquals("[广东省 广州市 天河区, 天河路1号, 李四, 01012345678, 1]", Arrays.asList(saved.get("provinces").getAsString(), saved.get("street").getAsString(),
				saved.get("name").getAsString(), saved.get("phone").getAsString(), saved.get("status").getAsString()).toString());
		PersonalAddressActivity again = Robolectric.buildActivity(PersonalAddressActivity.class).setup().get();
		await(() -> find(again.getWindow().getDecorView(), "李四") != null);
	}

	@Test
	public void anEditStaysAnEditAcrossTheRegionPicker() throws Exception {
		serverAddress(7, "张三", "广东省 广州市 天河区", 1);
		serverAddress(8, "王五", "广东省 深圳市 南山区", 0);
		startBound();
		PersonalAddressActivity book = book();
		ListView rows = (ListView) book.findViewById(R.id.address_listView);
		rows.getChildAt(1).findViewById(R.id.person_address_edit).performClick();
		AddressWriteActivity edit = Robolectric.buildActivity(AddressWriteActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		assertTrue(texts(edit).toString(), texts(edit).contains("王五") && texts(edit).contains("广东省 深圳市 南山区"));
		tap(edit.getWindow().getDecorView(), R.id.my_set_buyaddress_sheng_linear);
		AddressWriteActivity edited = chooseRegion(edit, "浙江省", "杭州市", "西湖区");
		assertTrue(texts(edited).toString(), texts(edited).contains("王五") && texts(edited).contains("浙江省 杭州市 西湖区"));
		tapHeaderIcon(edited);
		await(edited::isFinishing);
		assertEquals("修改收货地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, addresses().size());
		assertEquals("浙江省 杭州市 西湖区", addresses().get(1).getAsJsonObject().get("provinces").getAsString());
	}

	@Test
	public void aCityNamedAsItsProvinceListsItsDistricts() throws Exception {
		startBound();
		PersonalAddressActivity book = Robolectric.buildActivity(PersonalAddressActivity.class).setup().get();
		click(book, "新增收货地址");
		AddressWriteActivity form = chooseRegion(book, "北京市", "北京市", "海淀区");
		assertTrue(texts(form).toString(), texts(form).contains("北京市 北京市 海淀区"));
	}

	@Test
	public void theDefaultIsSetAnAddressDeletedAndTenAreTheMost() throws Exception {
		serverAddress(7, "张三", "广东省 广州市 天河区", 1);
		serverAddress(8, "王五", "广东省 深圳市 南山区", 0);
		startBound();
		PersonalAddressActivity book = book();
		ListView rows = (ListView) book.findViewById(R.id.address_listView);
		rows.getChildAt(1).findViewById(R.id.person_address_approve).performClick();
		await(() -> "王五".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.person_address_name)).getText().toString()));
		assertEquals(1, book.addresses.get(0).getStatus());
		assertEquals(0, book.addresses.get(1).getStatus());
		rows.getChildAt(1).findViewById(R.id.person_address_delete).performClick();
		confirm();
		await(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, addresses().size());
		assertEquals("王五", addresses().get(0).getAsJsonObject().get("name").getAsString());
		for (int id = 10; id < 19; id++) {
			serverAddress(id, "赵六", "浙江省 宁波市 海曙区", 0);
		}
		click(book, "新增收货地址");
		AddressWriteActivity form = chooseRegion(book, "浙江省", "宁波市", "江北区");
		type(form, R.id.my_set_buyaddress_jiequ, "江北路2号");
		type(form, R.id.my_set_buyaddress_name, "孙");
		type(form, R.id.my_set_buyaddress_phone, PHONE);
		tapHeaderIcon(form);
		assertEquals("姓名请输入2-10个字符", ShadowToast.getTextOfLatestToast());
		type(form, R.id.my_set_buyaddress_name, "孙七");
		tapHeaderIcon(form);
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("最多只能保存10个收货地址"));
		assertEquals(10, addresses().size());
	}

	/** The address book as the store tile opens it, once the server's addresses have come. */
	private PersonalAddressActivity book() throws Exception {
		PersonalAddressActivity book = Robolectric.buildActivity(PersonalAddressActivity.class).setup().get();
		await(() -> find(book.getWindow().getDecorView(), "王五") != null);
		return book;
	}

	/** Picks province, city and district on the region screen the activity opened; returns the form it opens. */
	private AddressWriteActivity chooseRegion(Activity from, String province, String city, String district) throws Exception {
		AddressChoose choose = (AddressChoose) nextActivity(from);
		int[] lists = {R.id.my_set_adresschoose_listview_1, R.id.my_set_adresschoose_listview_2, R.id.my_set_adresschoose_listview_3};
		String[] names = {province, city, district};
		for (int i = 0; i < lists.length; i++) {
			View list = choose.findViewById(lists[i]);
			String name = names[i];
			await(() -> find(list, name) != null);
			tapText(list, name);
			idleFor(50);
		}
		return (AddressWriteActivity) nextActivity(choose);
	}

	private JsonArray addresses() {
		return user().state("shopAddresses", JsonArray::new);
	}
}
