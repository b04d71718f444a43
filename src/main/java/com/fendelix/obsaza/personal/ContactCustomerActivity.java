/*
 * Shows the customer-service contact list. onCreate builds the views, shows the loading dialog and
 * calls loadContacts, which posts a signed request with a ContactRequestCallback.
 * handleContactResponse parses a response body into contactDataList, puts the cue text in a list
 * footer and installs a ContactCustomerAdapter. Responses with other error codes go to
 * ResponseCodeHandler.
 */
package com.fendelix.obsaza.personal;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.ContactCustomerData;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactCustomerActivity extends BaseActivity {

	/**
	 * Starts empty and is replaced by the list Gson parses from a successful response.
	 */
	List<ContactCustomerData> contactDataList = new ArrayList<>();
	ListView contactList;
	private TextView footerText;
	LinearLayout searchLayout;
	private Button searchRefreshButton;

	private View.OnClickListener clickListener = new ContactReloadListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(
			this);
	private TopHeader header;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_customer);
		// init header view
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("联系客服");

		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);

		contactList = (ListView) findViewById(R.id.contact_list);

		searchLayout = (LinearLayout) findViewById(R.id.search_insearch);

		searchRefreshButton = (Button) findViewById(R.id.search_initialize_refresh);
		searchRefreshButton.setOnClickListener(clickListener);

		contactList.setOnItemClickListener(itemClickListener);

		// ListView footerview
		footerText = new TextView(this);
		// The footer is added before any adapter is set, which older ListView versions require for
		// a footer to appear.
		contactList.addFooterView(footerText);

		footerText.setPadding(5, 40, 0, 0);

		loadingDialog.show();

		loadContacts();
	}

	/**
	 * loads contacts
	 */
	public void loadContacts() {
		String url = RequestSigner.signUrl(ApiUrls.getCustomServiceUrl());
		new HttpUtils().send(HttpMethod.POST, url,
				new ContactRequestCallback(this));
	}

	/**
	 * handles response
	 * 
	 * @param data
	 *            json data
	 */
	public void handleContactResponse(String data) {
		try {
			JSONObject firstJsonObject = new JSONObject(data);
			int retVal = firstJsonObject.getInt("error");

			if (retVal == 100000) {// 获取成功
				try {

					String itemString = firstJsonObject.getString("items");

					// The items value is read as text and parsed again as an object holding the
					// list and cue_text fields, so the contacts sit two levels below the top-level
					// object.
					firstJsonObject = new JSONObject(itemString);

					String string = firstJsonObject.getString("list");

					footerText.setText(firstJsonObject.getString("cue_text"));

					Gson gson = new Gson();
					contactDataList = gson.fromJson(string,
							new ContactListTypeToken(this).getType());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is reached even when the inner parse failed, in which case the adapter is
				// built from whatever contactDataList held before.
				ContactCustomerAdapter adapter = new ContactCustomerAdapter(
						this, this, contactDataList, R.layout.contact_customer_item);

				contactList.setAdapter(adapter);

			} else {
				// Any other code is passed as a string to ResponseCodeHandler with the flag set to
				// true.
				ResponseCodeHandler.getInstance(this).handleCode(retVal + "",
						true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
