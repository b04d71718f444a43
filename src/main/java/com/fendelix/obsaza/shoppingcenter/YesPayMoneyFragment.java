/*
 * Paid-orders tab. initView inflates the layout, finds the list and empty image, and calls
 * loadData, which clears the shared HTTP cache and POSTs to the signed paid-order URL with a
 * YesPayRequestCallback. parseData logs the body and fills a PayOrderAdapter-backed list from the
 * items array, shows the empty image for code 100004, or passes other codes to
 * ResponseCodeHandler. Row taps open the product page, and onSwitchChanged drops a row locally or
 * reloads.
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
import com.fendelix.obsaza.adapter.PayOrderAdapter;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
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
 * 已支付订单的fragment
 */
public class YesPayMoneyFragment extends BaseFragment implements
		OnItemClickListener, SwitchCallback {
	private Context context;
	private ViewGroup rootView;
	private List<YesPayBean> itemList;
	private ListView listView;
	private PayOrderAdapter adapter;
	private ImageView emptyImage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	public void loadData() {
		String url = ApiUrls.getOrderPayUrl(context);
		url = RequestSigner
				.signUrl(url);
		HttpUtils http = new HttpUtils();
		// The shared xUtils HTTP cache is cleared so this request is not served from a cached
		// response.
		HttpUtils.sHttpCache.clear();
		http.send(HttpMethod.POST, url, new YesPayRequestCallback(this));
	}

	public void parseData(String json) {
		AppLogger.logError("已付款", json);
		// Content is shown before parsing, so a malformed body still leaves the content view
		// visible while the catch only prints the trace.
		super.showContent(rootView);
		try {
			JSONObject data = new JSONObject(json);
			String errorCode = data.getString("error");
			if (errorCode.equals(String.valueOf(100004))) {
				setContentVisible(false);
			}else if (errorCode.equals(String.valueOf(100000))) {
				JSONArray array = data.getJSONArray("items");
				String str = array.toString();
				Gson gson = new Gson();
				// itemList and the adapter are replaced on each successful parse, so click
				// positions always index the newest list.
				itemList = gson.fromJson(str,new YesPayListTypeToken(this).getType());
				setContentVisible(true);
				adapter = new PayOrderAdapter(context, itemList, this);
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
				R.layout.fragment_play_money, null);
		listView = (ListView) rootView.findViewById(R.id.yes_listview);
		emptyImage = (ImageView) rootView.findViewById(R.id.yes_null);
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
		// Here false removes the row at position and true reloads, the reverse of the unpaid tab;
		// removing the last row, e.g. from a list of one, hides the list and shows the empty
		// image.
		if (!state) {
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
