package com.fendelix.obsaza.other.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.adapter.NextStageAdapter;
import com.fendelix.obsaza.base.BaseTwoActivity;
import com.fendelix.obsaza.bean.NextStageData;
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
 * 限时抢购的各期列表（即将开售、抢购中、已结束），分页加载
 */
public class NextStageActivity extends BaseTwoActivity implements AdapterView.OnItemClickListener {
	private NextStageAdapter adapter;
	private List<NextStageData> stages = new ArrayList<NextStageData>();

	public NextStageActivity() {
		baseUrl = ApiUrls.getShopSnapupUrl();
	}

	@Override
	public void onDataReceived(String responseInfo, Boolean isClear) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			String error = jsonObject.getString("error");
			if (error.equals(String.valueOf(100000))) {
				List<NextStageData> page = new Gson().fromJson(jsonObject.getString("items"),
						new TypeToken<List<NextStageData>>() {}.getType());
				stages.addAll(page);
				if (isClear) {
					adapter = new NextStageAdapter(this, stages);
					setupList(adapter, this, "限时抢购");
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int pos = position - listView.getHeaderViewsCount();
		if (pos >= 0 && pos < stages.size()) {
			startActivity(new Intent(this, ProductDetailsActivity.class));
			ProductPrefs.getInstance(this).setLink(stages.get(pos).getProduct_id());
		}
	}
}
