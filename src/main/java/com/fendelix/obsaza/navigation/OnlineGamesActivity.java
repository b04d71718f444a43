/*
 * Lists online games page by page on top of BaseTwoActivity, with the inherited baseUrl pointed at
 * the game box URL. Each response goes to onDataReceived. A success code appends the parsed games
 * to mDatas and then either creates the adapter and list (first page) or refreshes them (later
 * pages). A tapped row opens GameWebViewUtil with that row's game.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseTwoActivity;
import com.fendelix.obsaza.bean.OnlineGamesData;
import com.fendelix.obsaza.tools.GameWebViewUtil;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineGamesActivity extends BaseTwoActivity implements AdapterView.OnItemClickListener
{
	private AbstractHolderAdapter		adapter;
	private List<OnlineGamesData>	loadedDatas	= new ArrayList<OnlineGamesData>();
	private List<OnlineGamesData>	mDatas		= new ArrayList<OnlineGamesData>();

	public OnlineGamesActivity()
	{
		// Assigned in the constructor, so the inherited baseUrl already holds the game box URL
		// when onCreate runs.
		baseUrl = ApiUrls.getGameBoxUrl();
	}

	@Override
	public void onDataReceived(String jsonString, Boolean isFirst)
	{
		AppLogger.logInfo("Cai", jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String error = jsonObject.getString("error");

			// On 100000 the items string is parsed as the game list; 100004 only toasts that
			// everything is loaded and hides the footer; other codes go to ResponseCodeHandler.
			if (error.equals(String.valueOf(100000))) {

				String items = jsonObject.getString("items");
				Gson gson = new Gson();
				loadedDatas.clear();
				loadedDatas = gson.fromJson(items, new OnlineGamesTypeToken(this).getType());

				// The adapter is created only on the first page, so a later page must not arrive
				// before the first, or adapter is still null at notifyDataSetChanged.
				if (isFirst) {
					mDatas.addAll(loadedDatas);
					adapter = new OnlineGamesAdapter(OnlineGamesActivity.this, this, mDatas, R.layout.online_games_item);
					setupList(adapter, this, "网游");
				} else {
					mDatas.addAll(loadedDatas);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		/* 跳转到详情页面 */
		Intent intent = new Intent(OnlineGamesActivity.this, GameWebViewUtil.class);
		Bundle mBundle = new Bundle();
		// List positions run one ahead of mDatas: position 1 opens mDatas[0].
		mBundle.putSerializable("OnlineGamesData", mDatas.get(position - 1));
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	public void onListCountChanged(int listCount)
	{
		// setLoadingState receives true at 8 or more rows: 8 gives true, 7 gives false.
		if (listCount >= 8) {
			setLoadingState(true);
		} else {
			setLoadingState(false);
		}
	}
}
