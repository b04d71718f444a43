/*
 * Unpaid-orders tab. initView inflates the layout, finds the list and empty image, and calls
 * loadData, which POSTs to the signed order URL with a WaitPayRequestCallback. parseData turns a
 * response body into a WaitPayAdapter-backed list, shows the empty image for code 100004, and
 * passes other codes to ResponseCodeHandler. Row taps open the product page, and onSwitchChanged
 * either drops a row locally or reloads the list.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.adapter.WaitPayAdapter;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.WaitPayBean;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;

import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待支付订单的fragment
 */
public class WaitPayMoneyFragment extends BaseFragment implements
		OnItemClickListener, SwitchCallback{
	private Context context;
	private ViewGroup rootView;
	private List<WaitPayBean> itemList;
	private ListView listView;
	private WaitPayAdapter adapter;
	private ImageView emptyImage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	public void loadData() {
		String url = ApiUrls.getOrderUrl(context);
		url = RequestSigner
				.signUrl(url); 
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, url, new WaitPayRequestCallback(this));
	}

	public void parseData(String json) {
		// Content is shown before parsing, so a malformed body still reveals the content view
		// while the catch only prints the trace.
		super.showContent(rootView);
		try {
			JSONObject data = new JSONObject(json);
			String errorCode = data.getString("error");
			if (errorCode.equals(String.valueOf(100004))) {
				setContentVisible(false);
			}else if(errorCode.equals(String.valueOf(100000))){
				JSONArray array = data.getJSONArray("items");
				String str = array.toString();
				Gson gson = new Gson();
				// Every successful parse replaces itemList and binds a new adapter, so click
				// positions always index the current list.
				itemList = gson.fromJson(str, new WaitPayListTypeToken(this).getType());
				setContentVisible(true);
				adapter = new WaitPayAdapter(context, itemList, this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			}else{
				ResponseCodeHandler.getInstance((Activity)context).handleCode(errorCode,true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setContentVisible(Boolean isVisible) {
		if (isVisible) {
			listView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView(ViewGroup container) {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.fragment_wait_pay_money, null);
		listView = (ListView) rootView.findViewById(R.id.wait_listView);
		emptyImage = (ImageView) rootView.findViewById(R.id.wait_null);
		// The request starts only after listView and emptyImage are assigned, so setContentVisible
		// has both views when a response arrives.
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any ProductDetailsActivity already tracked by AppManager is finished before a new one
		// starts and the product id is stored in ProductPrefs.
		AppManager.getInstance().finishActivity(ProductDetailsActivity.class);
		Intent intent = new Intent();
		intent.setClass(context, ProductDetailsActivity.class);
		context.startActivity(intent);
		ProductPrefs.getInstance(context).setLink(itemList.get(position).getProduct_id());
	}

	@Override
	protected void refreshData() {
		
	}

	@Override
	public void onSwitchChanged(int position, Boolean state) {
		// true removes the row at position without a request and shows the empty image once none
		// remain, e.g. removing the only item leaves size 0. false fetches the whole list again.
		if (state) {
			itemList.remove(position);
			if(itemList.size() != 0){
				adapter.notifyDataSetChanged();
			}else{
				setContentVisible(false);
			}
		} else {
			loadData();
		}
	}

}
