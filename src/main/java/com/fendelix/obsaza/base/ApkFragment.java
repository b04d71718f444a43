/*
 * Shows a paged list of apps and opens the details screen for a tapped entry. The entries come
 * from a list address, optionally a topic list with a header, or from a keyword search. loadData
 * picks the request by listType, and each request carries the current page. handleResponse parses
 * a reply, appends its entries to apkList, and either creates the adapter on the first page or
 * redraws it on later ones. onLoadMore advances page and loads again. apkList is shared with the
 * adapter, which is redrawn on resume, on becoming visible and on AppOperateInfo events.
 */
package com.fendelix.obsaza.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.adapter.AppListAdapter;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.ApkEntity;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.TopicHeadEntity;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.interfac.ResultCallback;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表fragment
 * 
 */
@SuppressLint("ValidFragment")
public class ApkFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ProgressCallback, DrawerCallback {

	private Context context;
	private AppListAdapter apkAdapter;
	private ViewGroup container;
	private RefreshListView listView;
	private LinearLayout emptyLayout;
	/**
	 * Handed to the adapter by reference. Each page is appended to it and nothing here clears it,
	 * so it only grows.
	 */
	private List<ApkEntity> apkList = new ArrayList<ApkEntity>();
	/**
	 * Starts at 1 and is sent with both request kinds. onLoadMore increments it before loading, and
	 * it is never rolled back if a request fails.
	 */
	int page = 1; // 页数
	/**
	 * The page number is appended directly as text before signing. For example, page 2 yields
	 * urlPrefix followed by "2".
	 */
	private String urlPrefix = null;
	private boolean hasTopic = false;
	private TopicHeadEntity topicHead;
	private ResultCallback topicListener;
	private int listType = 0; // listType等于0时，表示正常列表；否则表示搜索列表
	private String keyword;
	/**
	 * Public and also settable through setClickable; when false, row taps are ignored.
	 */
	public Boolean clickable = true;

	public ApkFragment() {
		super();
	}
	/**
	 * 列表地址构造函数
	 */
	public ApkFragment(String url) {
		this.urlPrefix = url;
	}

	/**
	 * 搜索构造函数
	 */
	public ApkFragment(String keyWord, int type) {
		this.keyword = keyWord;
		this.listType = type;
	}

	/**
	 * 专题构造函数
	 */
	public ApkFragment(String url, boolean hasTopic) {
		this.urlPrefix = url;
		this.hasTopic = hasTopic;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because initView inflates with it. onAttach runs before onCreateView, so it is set
		// by the time initView uses it.
		this.context = activity;
	}

	@Override
	public void initView(ViewGroup root) {
		// Inflated without a parent. It appears only when showContent places it into the base
		// state layout after the first page arrives.
		container = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.indexfragment_main, null);
		initViews();
		loadData();
	}

	/**
	 *数据加载,根据列表类型执行不同的方法
	 */
	public void loadData() {
		// Any nonzero listType, as set by the search constructor, takes the search path.
		if (listType == 0) {
			requestApkList();
		} else {
			loadSearchResults();
		}
	}

	/**
	 * 控件初始化
	 */
	public void initViews() {
		listView = (RefreshListView) container.findViewById(R.id.index_listView);
		listView.setCloseDownPullRefresh(false);
		emptyLayout = (LinearLayout) container.findViewById(R.id.index_insearch);
		listView.setOnRefreshListener(this);
		listView.setRocket(container, 20);
	}

	/**
	 * 加载搜索列表数据
	 */
	public void loadSearchResults() {
		String url = ApiUrls.getAppSearchUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "keyinfo");
		params.put("value", keyword);
		// The page goes out as the num form field, so search results page through the same counter
		// as list results.
		params.put("num", page + "");
		ApiRequest requester = new ApiRequest();
		requester.postForm(url, params, new ApkListCallback(this));
	}

	/**
	 * 请求列表内容
	 */
	public void requestApkList() {
		String url = urlPrefix + page;
		url = RequestSigner.signUrl(url);
		AppLogger.logInfo("Ming", "王明：" + page + ",URL=" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, new ApkRequestCallBack(this));
	}

	/**
	 * 列表数据处理
	 */
	public void handleResponse(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		// getString throws JSONException when error is absent, and that exception propagates to
		// the caller.
		String error = json.getString("error");
		// Only two codes are acted on: the first appends entries and the second ends the list. Any
		// other value changes nothing on screen and leaves the footer as it was.
		if (error.equals(String.valueOf(100000))) {
			String apkListStr;
			if (hasTopic) {
				// In topic mode, items is itself a JSON string holding topic and apklist. An empty
				// topic string leaves topicHead as it was, so no header gets added.
				JSONObject item = new JSONObject(json.getString("items"));
				String topicstr = item.getString("topic");
				if (!topicstr.equals("")) {
					topicHead = GsonUtil.fromJson(topicstr,
							TopicHeadEntity.class);
				}
				apkListStr = item.getString("apklist");
			} else {
				apkListStr = json.getString("items");
			}
			List<ApkEntity> apks = new Gson().fromJson(apkListStr,
					new ApkListTypeToken(this).getType());
			// Install and download states are refreshed for the new entries before they join
			// apkList.
			apkList.addAll(AppStateUtils.refreshStates(apks, context));
			// The adapter is built once, on the first page. The topic header is added before
			// setAdapter because older ListView versions accept header views only before an
			// adapter is set.
			if (page == 1 && apkAdapter == null) {
				if (hasTopic) {
					addTopicHeader();
				}
				apkAdapter = new AppListAdapter(context, apkList, this,true);
				apkAdapter.bindListView(listView);
				listView.setAdapter(apkAdapter);
				listView.setOnItemClickListener(this);
				super.showContent(container);
			} else {
				// Later pages hide the loading footer and redraw the grown list.
				listView.hideFooterView();
				apkAdapter.notifyDataSetChanged();
			}
		} else if (error.equals(String.valueOf(100004))) {
			// On page 1 the empty layout replaces the list. On a later page, further load-more is
			// switched off.
			if (page == 1) {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				super.showContent(container);
			} else {
				listView.hideFooterView();
				ToastUtil.showShort(context, "数据已全部加载完");
				listView.setCloseLoadingMore(false);
			}
		}
	}

	@Override
	public void onPullRefresh() {

	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

	/**
	 *添加专题头部
	 */
	public void addTopicHeader() {
		// topicHead stays null when the topic string was empty; then no header is added and the
		// title listener is not called.
		if (topicHead != null) {
			ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.topic_head, null);
			TextView introduceTv = (TextView) header.findViewById(R.id.topic_introduct);
			ImageView topicIco = (ImageView) header.findViewById(R.id.topic_ico);
			introduceTv.setText(this.topicHead.getTopic_introduce());
			BitmapUtilsCache.getBitmapUtils(1000, context).display(
					topicIco, this.topicHead.getTopic_imgpic());
			if (topicListener != null) {
				// setTopicListener must be called before the first page arrives, or this title is
				// never delivered.
				topicListener.onResult(topicHead.getTopic_title());
			}
			listView.addHeaderView(header);
		}
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted by the header count. An index equal to apkList.size() is the row
		// just past the last entry, and a negative index is a header, so both are ignored.
		// Example: with one topic header and 10 apps, position 11 gives index 10 and is skipped.
		if (clickable&& apkList.size() != (position - listView.getHeaderViewsCount())) {
			int index = position - listView.getHeaderViewsCount();
			if (index >= 0) {
				Intent intent = new Intent(context, SoftwareDetailsActivity.class);
				// The id is sent as a string extra under apk_id.
				intent.putExtra("apk_id", apkList.get(index).getApk_id() + "");
				startActivity(intent);
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is null until the first page has loaded, so nothing is redrawn before then.
		if (apkAdapter != null) {
			AppLogger.logWarn("Ming", "11刷新数据" + page);
			apkAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Notifies only when the fragment is both marked user-visible and actually shown. super
		// then updates visible and runs the base show or hide hook.
		if (isVisibleToUser && isVisible()) {
			if (apkAdapter != null) {
				AppLogger.logWarn("Ming", "刷新数据" + page);
				apkAdapter.notifyDataSetChanged();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logWarn("Ming", "销毁");
	}

	@Override
	public void showRetryView() {
		super.showRetryView();

	}

	public void setTopicListener(ResultCallback topicListener) {
		this.topicListener = topicListener;
	}

	@Override
	public void onEventMainThread(AppOperateInfo operateInfo) {
		// EventBus delivers this on the main thread, so the adapter can be notified directly.
		if (apkAdapter != null) {
			apkAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void refreshData() {
		if (apkAdapter != null) {
			apkAdapter.notifyDataSetChanged();
		}
	}

	public void setClickable(Boolean clickable) {
		this.clickable = clickable;
	}
}
