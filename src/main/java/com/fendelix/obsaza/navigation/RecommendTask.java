/*
 * Shows the daily task screen: a sign-in row, a task list, an exchange footer and score totals.
 * onCreate builds the views, then calls loadData, which shows the loading dialog and posts a
 * signed request with RecommendRequestCallback. parseResult turns a response into goldListArray,
 * todayTasks and the sign-in entry, then fills the texts and the list. onClick handles the header
 * controls, onItemClick expands or collapses the exchange footer, and onRestart reloads and drops
 * the previous footer.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.task.Priority;
import com.fendelix.obsaza.adapter.StoreViewHolder;
import com.fendelix.obsaza.adapter.TodayTaskAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.GoldReceiveBean;
import com.fendelix.obsaza.bean.TodayTaskInfo;
import com.fendelix.obsaza.other.DoodleRegisterPopup;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.ApkDetailsScrollview;
import com.fendelix.obsaza.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTask extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Passed to the footer's scroll view in foot() for clicks on its exchange items.
	 */
	View.OnClickListener	footerClickListener	= new RecommendClickListener(this);

	LoadingDialog			loadingDialog;
	LinearLayout			topLayout, noNetLayout;
	private LinearLayout	perfectLayout;
	ViewGroup				footerView;
	ListView				taskList;
	private ImageView		returnButton;
	private TextView		perfectDataText, integralText, goldText, signText, perfectIntegralText;

	private List<TodayTaskInfo>	todayTasks	= new ArrayList<TodayTaskInfo>();
	private List<AppEntity>		apps		= new ArrayList<AppEntity>();
	List<GoldReceiveBean>		goldListArray	= new ArrayList<GoldReceiveBean>();			// 任务兑换集合

	/**
	 * The first todaytask entry, split off from the list; its status, "0" or "1", drives signIn
	 * and the sign text.
	 */
	private TodayTaskInfo		todayTask;

	private ApkDetailsScrollview apkScroll;
	private View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_task_main);
		// initViews must run first, because loadData shows loadingDialog, which initViews creates.
		initViews();
		loadData();
	}

	private void initViews()
	{
		// A second inflation of the content layout, separate from the one setContentView shows;
		// only signIn uses it, passing it to DoodleRegisterPopup.
		rootView = LayoutInflater.from(this).inflate(R.layout.recommend_task_main, null);
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		topLayout = (LinearLayout) findViewById(R.id.commend_task_top);
		noNetLayout = (LinearLayout) findViewById(R.id.commend_nonet);
		perfectLayout = (LinearLayout) findViewById(R.id.perfect_linear);
		taskList = (ListView) findViewById(R.id.task_listview);
		goldText = (TextView) findViewById(R.id.task_integral_gold);
		signText = (TextView) findViewById(R.id.task_sign);
		integralText = (TextView) findViewById(R.id.task_integral);
		perfectDataText = (TextView) findViewById(R.id.perfect_data);
		perfectIntegralText = (TextView) findViewById(R.id.perfect_integral);
		returnButton = (ImageView) findViewById(R.id.commend_return);
		topLayout.setVisibility(View.GONE);
		signText.setOnClickListener(this);
		noNetLayout.setOnClickListener(this);
		perfectDataText.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	final void loadData()
	{
		loadingDialog.show();
		String url = buildTaskUrl();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Posted with top background priority and no body parameters, so the signed URL alone
		// carries the request.
		params.setPriority(Priority.BG_TOP);
		httpUtils.send(HttpMethod.POST, url, params, new RecommendRequestCallback(this));
	}

	private String buildTaskUrl()
	{
		String url = ApiUrls.getTodayTaskUrl(this);
		url = RequestSigner.signUrl(url);
		return url;
	}

	final void parseResult(String objStr)
	{
		Message msg = new Message();
		try
		{
			JSONObject jsonObject = new JSONObject(objStr);
			String error = jsonObject.getString("error");
			String items = jsonObject.getString("items");// 数据主体
			// Only code 100000 fills the screen; 100004 returns with no change, and other codes go
			// to ResponseCodeHandler.
			if (error.equals(String.valueOf(100000)))
			{
				jsonObject = new JSONObject(items);
				// 任务主体
				Gson gson = new Gson();
				// apktoday holds the exchange entries that the footer is built from.
				JSONArray taskArray = jsonObject.getJSONArray("apktoday");
				goldListArray.clear();
				// 任务集合
				goldListArray = gson.fromJson(taskArray.toString(), new GoldReceiveTypeToken(this).getType());
				Gson gson1 = new Gson();
				todayTasks.clear();
				todayTasks = gson1.fromJson(jsonObject.getString("todaytask"), new TodayTaskTypeToken(this).getType());
				// todaytask must have at least one entry: the first becomes todayTask and is
				// removed, so the list shows only the rest.
				todayTask = todayTasks.get(0);
				todayTasks.remove(0);// 删除头部
				AppLogger.logWarn("Can", jsonObject.getString("all_score"));
				goldText.setText(jsonObject.getString("all_score") + " 积分" + "/" + jsonObject.getString("all_gold") + " 金币");// 获得的积分和金币
				msg.what = 100000;
				// foot() runs before the trim below and needs goldListArray already parsed, since
				// the footer is built from it.
				foot();

				// With no exchange entries the last task is dropped as well, e.g. four remaining
				// tasks become three; this needs at least one task left.
				if (goldListArray.size() == 0)
				{
					todayTasks.remove(todayTasks.size() - 1);
				}

				TodayTaskAdapter adapter = new TodayTaskAdapter(this, todayTasks);
				integralText.setText(todayTask.getStr());
				// Status "1" relabels the sign text as signed; other values leave its existing
				// text.
				if (todayTask.getStatus().equals("1"))
				{
					signText.setText("已签 √");
				}

				// A personal_status of "1" hides the prompt to complete the profile.
				if (jsonObject.getString("personal_status").equals("1"))
				{
					perfectLayout.setVisibility(View.GONE);
				}
				perfectIntegralText.setText("即可获得" + jsonObject.getString("personal_score") + "积分");
				taskList.setOnItemClickListener(this);
				taskList.setAdapter(adapter);
			}
			else if (error.equals(String.valueOf(100004)))
			{
				return;
			}
			else
			{
				ResponseCodeHandler.getInstance(this).handleCode(error, true);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
			msg.what = 1111;
		}
	}

	/**
	 * 展开或收起兑换任务列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The footer added by foot() sits at position todayTasks.size(), after the task rows, so
		// clicks on that row or beyond are ignored.
		if (position >= todayTasks.size())
		{
			return;
		}
		// 判断是否是兑换任务
		if (todayTasks.get(position).getName().equals("gold_task"))
		{
			StoreViewHolder holder = (StoreViewHolder) view.getTag();
			// apkScroll comes from the latest foot() call, so this toggle needs a successful parse
			// first.
			if (apkScroll.getVisibility() == View.VISIBLE)
			{
				apkScroll.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.btn_down);
			}
			else
			{
				apkScroll.setVisibility(View.VISIBLE);
				apkScroll.getChildAt(0).setVisibility(View.VISIBLE);
				// Expanding scrolls the list to the footer row so the opened items come into view.
				taskList.setSelection(todayTasks.size());
				holder.icon.setBackgroundResource(R.drawable.btn_up);
			}
		}

	}

	/**
	 * 签到
	 */
	private void signIn()
	{
		// Status "0" opens the popup with a RecommendRefreshCallback; any other status only shows
		// a toast.
		if (todayTask.getStatus().equals("0"))
		{
			DoodleRegisterPopup
					popup = new DoodleRegisterPopup(RecommendTask.this, rootView);
			popup.show(new RecommendRefreshCallback(this));
		}
		else
		{
			ToastUtil.showShort(RecommendTask.this, "今日已签到");
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.commend_return:// 返回
				this.finish();
				break;
			case R.id.commend_nonet: // 无网络
				// Retrying hides the no-network layout before the reload starts.
				noNetLayout.setVisibility(View.GONE);
				loadData();
				break;
			case R.id.task_sign:// 签到
				signIn();
				break;
			case R.id.perfect_data:// 完善个人资料
				Intent mIntent = new Intent(RecommendTask.this, PersonalMessageActivity.class);
				startActivity(mIntent);
				break;
		}
	}

	/**
	 * 添加任务兑换集合的底部视图
	 */
	private void foot()
	{
		apps.clear();
		footerView = (ViewGroup) LayoutInflater.from(RecommendTask.this).inflate(R.layout.recommend_task_foot_item, null);// footerView控件
		apkScroll = (ApkDetailsScrollview) footerView.findViewById(R.id.recommend_apk_scroll);
		apkScroll.getNetWorkImgTextData(this, goldListArray, footerClickListener);
		apkScroll.setVisibility(View.VISIBLE);
		taskList.addFooterView(footerView);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		loadData();
		// footerView still points at the previous footer here: the reload is asynchronous, and a
		// new footer is added only when parseResult calls foot(), so removing the old one now
		// keeps footers from stacking up.
		taskList.removeFooterView(footerView);
	}

}
