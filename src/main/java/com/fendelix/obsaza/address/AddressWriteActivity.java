/*
 * Edits or creates one delivery address and posts it to the member-centre API. onCreate fills
 * addressInfo from the "address" province extra and, in edit mode, from the AddressInfo in the
 * address_id bundle, showing each filled field as a read-only row. validateAndSave copies and
 * checks the inputs, optionally resets the default flag in the local table, and calls saveAddress
 * with 1 for add or 2 for edit. handleResult dispatches on those same codes to the two response
 * parsers, which post message codes 112, 113 or 114 to resultHandler. onActivityResult handles a
 * returned address (request 1044) and a picked contact (request 0).
 */
package com.fendelix.obsaza.address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.InputFilterWatcher;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressWriteActivity extends BaseActivity {

	private TopHeader header;
	private List<AddressInfo> addressList = new ArrayList<AddressInfo>();
	/**
	 * Non-null only when onCreate received an address_id bundle; validateAndSave then sends an
	 * edit instead of an add.
	 */
	private AddressInfo editingAddress;
	private TextView provinceText;
	LinearLayout streetLayout;
	LinearLayout nameLayout;
	LinearLayout phoneLayout;
	TextView streetText;
	TextView nameText;
	TextView phoneText;
	EditText streetEdit;
	EditText nameEdit;
	EditText phoneEdit;
	ImageView nameAddButton;
	private CheckBox defaultCheckBox;
	private LinearLayout provinceLayout;
	private String addressText;
	String streetInput;
	String nameInput;
	String phoneInput;
	/**
	 * The working copy that validateAndSave fills and saveAddress sends. Request 1044 in
	 * onActivityResult can replace it with a returned object.
	 */
	AddressInfo addressInfo;
	DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same database name as PersonalAddressActivity, so both screens read and write
		// one local address table.
		dbUtils = DbUtils.create(this, "Address.db");
		setContentView(R.layout.activity_address_write);
		addressInfo = new AddressInfo();
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		// The province and city text comes in as "address". In edit mode it replaces the edited
		// address's own provinces below.
		addressText = intent.getStringExtra("address");
		Bundle bundle = intent.getBundleExtra("address_id");

		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("收货地址");
		header.addIconToRight(R.drawable.address_write_sure, new SaveClickListener(this));

		provinceText = (TextView) findViewById(R.id.my_set_buyaddress_sheng);
		streetEdit = (EditText) findViewById(R.id.my_set_buyaddress_jiequ);
		nameEdit = (EditText) findViewById(R.id.my_set_buyaddress_name);
		nameAddButton = (ImageView) findViewById(R.id.my_set_buyaddress_name_add);
		phoneEdit = (EditText) findViewById(R.id.my_set_buyaddress_phone);

		streetEdit.addTextChangedListener(new InputFilterWatcher(streetEdit));
		nameEdit.addTextChangedListener(new InputFilterWatcher(nameEdit));
		phoneEdit.addTextChangedListener(new InputFilterWatcher(phoneEdit));

		provinceLayout = (LinearLayout) findViewById(R.id.my_set_buyaddress_sheng_linear);
		streetLayout = (LinearLayout) findViewById(R.id.my_set_buyaddress_jiequ_linear);
		nameLayout = (LinearLayout) findViewById(R.id.my_set_buyaddress_name_linear);
		phoneLayout = (LinearLayout) findViewById(R.id.my_set_buyaddress_phone_linear);
		streetText = (TextView) findViewById(R.id.my_set_buyaddress_jiequ_text);
		nameText = (TextView) findViewById(R.id.my_set_buyaddress_name_text);
		phoneText = (TextView) findViewById(R.id.my_set_buyaddress_phone_text);
		defaultCheckBox = (CheckBox) findViewById(R.id.my_set_address_checkbox);

		// In add mode, this is the only source of the province text that validateAndSave later
		// requires.
		if (addressText != null) {
			addressInfo.setProvinces(addressText);
			provinceText.setText(addressText);
		}

		provinceLayout.setOnClickListener(layoutClickListener);
		streetLayout.setOnClickListener(layoutClickListener);
		nameLayout.setOnClickListener(layoutClickListener);
		phoneLayout.setOnClickListener(layoutClickListener);

		streetEdit.setOnFocusChangeListener(focusListener);
		nameEdit.setOnFocusChangeListener(focusListener);
		phoneEdit.setOnFocusChangeListener(focusListener);
		// In edit mode, each field is shown in its read-only TextView row. The EditText is hidden
		// but still filled, because validateAndSave reads the EditTexts, not the rows.
		if (bundle != null) {
			editingAddress = (AddressInfo) bundle.get("address");
			if (addressText != null)
				editingAddress.setProvinces(addressText);
			phoneEdit.setVisibility(EditText.GONE);
			phoneEdit.setText(editingAddress.getPhone());
			phoneLayout.setVisibility(LinearLayout.VISIBLE);
			phoneText.setText(editingAddress.getPhone());

			provinceText.setText(editingAddress.getProvinces());
			streetEdit.setText(editingAddress.getStreet());
			nameEdit.setText(editingAddress.getName());
			phoneEdit.setText(editingAddress.getPhone());
			streetEdit.setVisibility(EditText.GONE);
			streetLayout.setVisibility(LinearLayout.VISIBLE);
			streetText.setText(editingAddress.getStreet());
			nameEdit.setVisibility(EditText.GONE);
			nameAddButton.setVisibility(ImageView.GONE);
			nameLayout.setVisibility(LinearLayout.VISIBLE);
			nameText.setText(editingAddress.getName());

			// The checkbox mirrors status: 1 ticks it and any other value leaves it unticked.
			if (editingAddress.getStatus() == 1) {
				defaultCheckBox.setChecked(true);
			} else {
				defaultCheckBox.setChecked(false);
			}

			// Every field, including the id, is copied into addressInfo, so an unchanged form is
			// saved as an edit of the same record.
			addressInfo.setAddressid(editingAddress.getAddressid());
			addressInfo.setProvinces(editingAddress.getProvinces());
			addressInfo.setStreet(editingAddress.getStreet());
			addressInfo.setName(editingAddress.getName());
			addressInfo.setPhone(editingAddress.getPhone());
			addressInfo.setStatus(editingAddress.getStatus());

		}
		nameAddButton.setOnClickListener(addButtonListener);

	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * actionCode 1 builds an address_add form; any other value builds an address_edit form that
	 * also carries the record id. Both send addressInfo's fields plus the sign from
	 * AppPreferences. status is read from the checkbox at send time, so a ticked box sends "1".
	 * AddressRequestCallback gets this activity and the same actionCode that handleResult
	 * dispatches on.
	 */
	private void saveAddress(int actionCode) {
		String url = ApiUrls.getMemberCenterUrl();
		AppPreferences preference = AppPreferences.getInstance(this, Context.MODE_PRIVATE);
		String sign = preference.getSign();
		HashMap<String, String> params = new HashMap<String, String>();
		String status;
		if (defaultCheckBox.isChecked() == true) {
			status = "1";
		} else {
			status = "0";
		}
		if (actionCode == 1) {
			params.put("act", "address_add");
			params.put("provinces", addressInfo.getProvinces());
			params.put("street", addressInfo.getStreet());
			params.put("name", addressInfo.getName());
			params.put("phone", addressInfo.getPhone());
			params.put("status", status);
			params.put("sign", sign);
		} else {
			params.put("act", "address_edit");
			params.put("id", String.valueOf(addressInfo.getAddressid()));
			params.put("provinces", addressInfo.getProvinces());
			params.put("street", addressInfo.getStreet());
			params.put("name", addressInfo.getName());
			params.put("phone", addressInfo.getPhone());
			params.put("status", status);
			params.put("sign", sign);
		}

		ApiRequest request = new ApiRequest();
		request.postForm(url, params, new AddressRequestCallback(this, actionCode));
	}
	/**
	 * Only error 100114 is posted to resultHandler, as message 114; every other code goes to
	 * ResponseCodeHandler. A reply that is not valid JSON or lacks an error field is only printed,
	 * so the user sees nothing.
	 */
	private void handleEditResponse(String response) {
		try {
			JSONObject rootObject = new JSONObject(response);
			if (rootObject.getString("error").equals(String.valueOf(100114))) {
				Message message = new Message();
				message.what = 114;
				resultHandler.sendMessage(message);
			}else{
				ResponseCodeHandler codeHandler = ResponseCodeHandler.getInstance(this);
				codeHandler.handleCode(rootObject.getString("error"), true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On 100000, items is read with getString and parsed again, which accepts either a nested
	 * object or a string holding JSON. Its integer id goes to resultHandler as message 113, boxed
	 * in obj. 100112 becomes message 112 with no payload. Other codes go to ResponseCodeHandler,
	 * and JSON errors are only printed.
	 */
	private void handleAddResponse(String response) {
		try {
			JSONObject rootObject = new JSONObject(response);
			if (rootObject.getString("error").equals(String.valueOf(100000))) {
				String itemsStr = rootObject.getString("items");
				JSONObject items = new JSONObject(itemsStr);
				int id = items.getInt("id");
				Message message = new Message();
				message.obj = id;
				message.what = 113;
				resultHandler.sendMessage(message);

			} else if (rootObject.getString("error").equals(String.valueOf(100112))) {
				Message message = new Message();
				message.what = 112;
				resultHandler.sendMessage(message);
			} else {
				ResponseCodeHandler codeHandler = ResponseCodeHandler.getInstance(this);
				codeHandler.handleCode(rootObject.getString("error"), true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header's right icons are made visible before parsing, for any type. Types 1 and 2 are
	 * the add and edit codes from saveAddress; any other type gets no parsing.
	 */
	final void handleResult(int type, String response) {

		header.setIconToRightAllVisibity(View.VISIBLE);
		switch (type) {
		case 1:
			handleAddResponse(response);
			break;
		case 2:
			handleEditResponse(response);
			break;
		}
	}

	/**
	 * Like the listener fields below, this initializer runs at construction, before onCreate wires
	 * anything to views.
	 */
	Handler resultHandler = new AddressSaveHandler(this);

	/*
	 * 监听，获得通讯录通讯信息
	 */

	View.OnClickListener addButtonListener = new ContactPickListener(this);

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request 1044 returns a whole AddressInfo in an address_id bundle, which replaces
		// addressInfo outright. A null intent ends handling here.
		if (requestCode == 1044) {
			if (intent==null) return;
			Bundle bundle = intent.getBundleExtra("address_id");
			if (bundle != null) {
				addressInfo = (AddressInfo) bundle.get("address");
				// A field switches to its read-only row only when the returned value is present.
				// Phone and name only need to be non-null, but street must also be non-empty, so a
				// blank street stays editable.
				if (addressInfo.getPhone() != null) {
					phoneEdit.setVisibility(EditText.GONE);
					phoneEdit.setText(addressInfo.getPhone());
					phoneLayout.setVisibility(LinearLayout.VISIBLE);
					phoneText.setText(addressInfo.getPhone());
				}
				provinceText.setText(addressInfo.getProvinces());
				streetEdit.setText(addressInfo.getStreet());
				nameEdit.setText(addressInfo.getName());
				phoneEdit.setText(addressInfo.getPhone());

				if (addressInfo.getStreet() != null && !addressInfo.getStreet().equals("")) {
					streetEdit.setVisibility(EditText.GONE);
					streetLayout.setVisibility(LinearLayout.VISIBLE);
					streetText.setText(addressInfo.getStreet());
				}
				if (addressInfo.getName() != null) {
					nameEdit.setVisibility(EditText.GONE);
					nameAddButton.setVisibility(ImageView.GONE);
					nameLayout.setVisibility(LinearLayout.VISIBLE);
					nameText.setText(addressInfo.getName());
				}
				if (addressInfo.getStatus() == 1) {
					defaultCheckBox.setChecked(true);
				} else {
					defaultCheckBox.setChecked(false);
				}
			}
		}
		if (requestCode == 0) {
			onContactPicked(requestCode, resultCode, intent);
		}
	}

	View.OnFocusChangeListener focusListener = new AddressFocusListener(this);

	/*
	 * 显示的文字部分的监听
	 */
	View.OnClickListener layoutClickListener = new AddressFieldClickListener(this);

	/**
	 * Newlines are stripped from all three inputs before they are stored, so "ab\ncd" becomes
	 * "abcd".
	 */
	public void validateAndSave() {
		streetInput = streetEdit.getText().toString();
		streetInput = streetInput.replaceAll("\n", "");
		nameInput = nameEdit.getText().toString();
		nameInput = nameInput.replaceAll("\n", "");
		phoneInput = phoneEdit.getText().toString();
		phoneInput = phoneInput.replaceAll("\n", "");
		addressInfo.setStreet(streetInput);
		addressInfo.setName(nameInput);
		addressInfo.setPhone(phoneInput);

		// A non-empty phone switches to its read-only row before validation, so it stays that way
		// even if a check below fails.
		if (addressInfo.getPhone().length() > 0) {
			phoneEdit.setVisibility(EditText.GONE);
			phoneLayout.setVisibility(LinearLayout.VISIBLE);
			phoneText.setText(addressInfo.getPhone());
		}
		// Provinces come from the intent extra or the edited record; the other three fields come
		// from the EditTexts. If any of them is empty, the incomplete-form toast is shown and
		// nothing is sent.
		if (addressInfo.getProvinces().length() < 1 || addressInfo.getStreet().length() < 1 || addressInfo.getName().length() < 1
				|| addressInfo.getPhone().length() < 1) {
			ToastUtil.showShortIf(getBaseContext(), "请完整填写收货人资料", true);
		} else {
			int nameLength = addressInfo.getName().length();
			int phoneLength = addressInfo.getPhone().length();

			// Lengths count characters of any kind. A 1-character name or a 5-character phone is
			// rejected, while names of 2 to 10 and phones of 6 to 15 characters pass. Each failure
			// returns before anything is saved or sent.
			if (nameLength < 2 || nameLength > 10) {
				ToastUtil.showShortIf(AddressWriteActivity.this, "姓名请输入2-10个字符", true);
				return;
			}
			if (phoneLength < 6 || phoneLength > 15) {
				ToastUtil.showShortIf(AddressWriteActivity.this, "联系方式请输入6-15位数字", true);
				return;
			}
			// When the box is ticked, every locally stored address is set to status 0 and saved
			// before the request goes out. The local table therefore changes whether or not the
			// server accepts the save. A DbException is only printed and the request is still
			// sent.
			if (defaultCheckBox.isChecked() == true) {
				addressInfo.setStatus(1);
				// 所有的其余地址设置成非默认地址
				try {
					List<AddressInfo> addresses = dbUtils.findAll(Selector.from(AddressInfo.class));
					if (addresses != null && addresses.size() > 0) {
						for (AddressInfo address : addresses) {
							address.setStatus(0);
							dbUtils.saveOrUpdate(address);
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				addressInfo.setStatus(0);
			}
			if (editingAddress != null) {
				saveAddress(2);
			} else {
				saveAddress(1);
			}
		}
	}

	/**
	 * Reads the picked contact's display name and id from the first row for the returned Uri, then
	 * takes the first of that contact's phone rows. Dashes and spaces are stripped, so "123-456
	 * 7890" becomes "1234567890". A contact with no phone clears the phone field and shows a
	 * toast. A result other than RESULT_OK, or an empty cursor, changes nothing.
	 */
	protected void onContactPicked(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = i.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			int count = cursor.getCount();
			if (count != 0) {
				cursor.moveToFirst();
				String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
				if (phone.moveToNext()) {
					String userphone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "")
							.replace(" ", "");
					nameEdit.setText(username);
					phoneEdit.setText(userphone);
					phoneEdit.setSelection(phoneEdit.getText().length());
					phone.moveToNext();
				} else {
					phoneEdit.setText("");
					ToastUtil.showMessage(this, "无效手机号");
				}
			}
		}
	}

}
