/*
 * ViewUtils.inject binds the annotated views and the add_address click, and onResume calls
 * loadAddresses each time the screen returns to the front. Server requests go through
 * fetchAddresses, whose callback object gets this activity and the action code. parseAddressList
 * handles a list reply and handleDeleteResult a delete reply. The addresses list is shared by the
 * adapter, the default and delete handlers and onItemClick, so every position they use refers to
 * its current order.
 */
package com.fendelix.obsaza.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.adapter.AddressAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.interfac.PageCallback;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.shop.CartCodeActivity;
import com.fendelix.obsaza.shop.ProductBuyActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved addresses, using the local table as a cache that is refilled from the server
 * when it is empty. onDeleteAddress asks before deleting, and onSetDefault sets the default.
 */
public class PersonalAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, PageCallback {
	@ViewInject(R.id.address_listView)
	private ListView addressListView;
	@ViewInject(R.id.address_null)
	private ImageView emptyView;
	@ViewInject(R.id.downmanager_header)
	private TopHeader header;
	List<AddressInfo> addresses = new ArrayList<AddressInfo>();
	private AddressAdapter addressAdapter;
	/**
	 * Opened on the same Address.db file that AddressWriteActivity writes.
	 */
	public DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_address);
		ViewUtils.inject(this);
		dbUtils = DbUtils.create(this, "Address.db");
		addressListView.setOnItemClickListener(this);
		header.setTitle("收货地址管理");
	}

	// 刷新列表
	protected void onResume() {
		super.onResume();
		loadAddresses();
	}

	@OnClick(R.id.add_address)
	public void onClick(View v) {
		// Adding an address starts at the region picker, not at the form.
		startActivity(new Intent(getBaseContext(), AddressChoose.class));
	}

	public void loadAddresses() {
		try {
			// The old list is cleared before the table is read into a new list object, so the
			// previous adapter loses its data too.
			if (addresses != null)
				addresses.clear();
			addresses = dbUtils.findAll(Selector.from(AddressInfo.class));
			// A null table and an empty table both lead to a server fetch, and the current adapter
			// is left as it is.
			if (addresses == null) {
				// 说明没有地址，去服务器请求地址
				fetchAddresses(-1, 1);
			} else {
				if (addresses.size() != 0) {
					// Only the first entry with status 1 moves to the front, so [A, B(1), C]
					// becomes [B, A, C]; the rest keep their stored order.
					AddressInfo defaultAddress = null;
					for (AddressInfo address : addresses) {
						if (address.getStatus() == 1) {
							defaultAddress = address;
							break;
						}
					}
					if (defaultAddress != null) {
						addresses.remove(defaultAddress);
						addresses.add(0, defaultAddress);
					}
					addressAdapter = new AddressAdapter(getBaseContext(), addresses, this);
					addressListView.setAdapter(addressAdapter);
					emptyView.setVisibility(ImageView.GONE);
				} else {
					// 说明没有地址，去服务器请求地址
					fetchAddresses(-1, 1);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	void fetchAddresses(int actionCode, int index) {
		String url;
		// actionCode -1 fetches the list. Any other value is the list position of the address to
		// delete, identified by index. The callback receives the same actionCode.
		url = actionCode == -1 ? ApiUrls.getAddressSelectUrl(this) : ApiUrls.getAddressDeleteUrl(index + "", this);
		url = RequestSigner.signUrl(url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new PersonalAddressRequestCallback(this, actionCode));
	}

	public void parseAddressList(String response) {
		try {
			JSONObject rootObject = new JSONObject(response);
			String errorCode = rootObject.getString("error");
			// On 100000, the server list replaces the local table wholesale: deleteAll, then
			// saveBindingIdAll. If that throws a DbException, the screen still shows the server
			// list. 100004 changes and shows nothing; other codes go to ResponseCodeHandler.
			if (errorCode.equals(String.valueOf(100000))) {
				String itemsStr = rootObject.getString("items");
				Gson gson = new Gson();
				AddressListTypeToken token = new AddressListTypeToken(this);
				Type addressType = token.getType();
				addresses = gson.fromJson(itemsStr, addressType);
				try {
					dbUtils.deleteAll(AddressInfo.class);
					dbUtils.saveBindingIdAll(addresses);
				} catch (DbException e) {
					e.printStackTrace();
				}

				addressAdapter = new AddressAdapter(this, addresses, this);
				addressListView.setAdapter(addressAdapter);
				emptyView.setVisibility(ImageView.GONE);
			} else if (!errorCode.equals(String.valueOf(100004))) {
				ResponseCodeHandler codeHandler = ResponseCodeHandler.getInstance(this);
				codeHandler.handleCode(errorCode, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * position must still point at the entry the delete was requested for. It selects both the row
	 * deleted from the table and the entry removed from the list, and the row is deleted first,
	 * while the entry is still in the list.
	 */
	void handleDeleteResult(String response, int position) {
		try {
			JSONObject rootObject = new JSONObject(response);
			String errorCode = rootObject.getString("error");
			if (errorCode.equals(String.valueOf(100111))) {
				try {
					dbUtils.delete(addresses.get(position));
				} catch (DbException e) {
					e.printStackTrace();
				}
				ToastUtil.showShort(getBaseContext(), "删除地址成功");
				addresses.remove(position);
				addressAdapter.notifyDataSetChanged();
				if (addresses.size() == 0)
					emptyView.setVisibility(ImageView.VISIBLE);
			} else {
				ResponseCodeHandler codeHandler = ResponseCodeHandler.getInstance(this);
				codeHandler.handleCode(errorCode, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeleteAddress(final int currentIndex) {
		DialogHelper.showDialog(this, 104, null, new AddressDeleteListener(this, currentIndex));
	}

	@Override
	public void onSetDefault(int pageIndex) {
		for (AddressInfo item : addresses) {
			if (item.getStatus() == 1) {
				item.setStatus(0);
				try {
					dbUtils.saveOrUpdate(item);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		AddressInfo address = addresses.get(pageIndex);
		address.setStatus(1);
		try {
			dbUtils.saveOrUpdate(address);
		} catch (DbException e) {
			e.printStackTrace();
		}
		addresses.remove(pageIndex);
		addresses.add(0, address);
		addressAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppLogger.logDebug("点击事件");
		Intent intent = getIntent();
		String address = intent.getStringExtra("select_address");
		if (address != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("Address", addresses.get(position));
			Intent intent1 = new Intent();
			intent1.putExtras(bundle);
			if (getIntent().getStringExtra("select_address").equals("cart_address")) {
				intent1.setClass(getBaseContext(), CartCodeActivity.class);
			} else {
				intent1.setClass(getBaseContext(), ProductBuyActivity.class);
			}
			setResult(RESULT_OK, intent1);
			finish();
		}
	}
}
