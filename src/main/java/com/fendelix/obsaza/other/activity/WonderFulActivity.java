package com.fendelix.obsaza.other.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.WonderfulAdapter;
import com.fendelix.obsaza.base.BaseTwoActivity;
import com.fendelix.obsaza.bean.WonderfulData;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩活动（商城金币活动列表），分页加载
 */
public class WonderFulActivity extends BaseTwoActivity implements AdapterView.OnItemClickListener, ProgressCallback {
	private WonderfulAdapter adapter;
	private List<WonderfulData> wonderfuls = new ArrayList<WonderfulData>();

	public WonderFulActivity() {
		baseUrl = ApiUrls.getShopGoldUrl();
	}

	@Override
	public void onDataReceived(String responseInfo, Boolean isClear) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			String error = jsonObject.getString("error");
			if (error.equals(String.valueOf(100000))) {
				List<WonderfulData> page = new Gson().fromJson(jsonObject.getString("items"), new WonderfulDataListType(this).getType());
				wonderfuls.addAll(page);
				if (isClear) {
					adapter = new WonderfulAdapter(this, wonderfuls, this);
					setupList(adapter, this, "精彩活动");
				} else {
					adapter.notifyDataSetChanged();
					listView.hideFooterView();
				}
			} else if (error.equals(String.valueOf(100004))) {
				ToastUtil.showShort(getBaseContext(), "数据已全部加载完");
				listView.hideFooterView();
			} else {
				ResponseCodeHandler.getInstance(this).handleCode(error, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int progress) {
		setLoadingState(progress >= 15);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int pos = position - listView.getHeaderViewsCount();
		if (pos >= 0 && pos < wonderfuls.size()) {
			// 活动链接即商品id，打开商品详情
			startActivity(new Intent(this, ProductDetailsActivity.class));
			ProductPrefs.getInstance(this).setLink(wonderfuls.get(pos).getShopgold_link());
		}
	}
}
