/*
 * Shows one of three app lists, chosen by type, in a pull-to-refresh list under an advert and
 * navigation header. Pages are fetched by appending page to the type's URL. parseAppResponse
 * splits each reply into apps and adverts and caches page 1. showAppList then rebuilds the adapter
 * and header for page 1 or appends for later pages. A retry tap on the network view rebuilds the
 * list from the cached first page when both lists are cached. Download events and onResume only
 * redraw rows.
 */
package com.fendelix.obsaza.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.adapter.AppTopicListAdapter;
import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.interfac.ViewClickCallback;
import com.fendelix.obsaza.navigation.SubjectActivity;
import com.fendelix.obsaza.other.PageCacheHelper;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.AdvertManage;
import com.fendelix.obsaza.tools.ApiRequester;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.NavigationViewBuilder;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.UpdateManager;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Silences lint for a non-default constructor. The type is not saved in the arguments, so a
 * fragment recreated through the no-arg constructor keeps type 1 and the index URL.
 */
@SuppressLint("ValidFragment")
public class HostBaseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ViewClickCallback, DrawerCallback {
	FrameLayout recomBottom;
	TextView recomInstall;
	private LinearLayout recomCancel;
	Context context;
	/**
	 * 1-based page number that is appended to requestUrl; 1 marks a fresh list.
	 */
	int page = 1;
	private List<AppEntity> appList = new ArrayList<AppEntity>();
	private List<AdvertisementEntity> adList = new ArrayList<AdvertisementEntity>();
	private AppTopicListAdapter adapter;
	RefreshListView listView;
	/**
	 * onItemClick reacts only while this is true, and onPullRefresh clears it.
	 */
	Boolean loadMoreEnabled = true;
	private ViewGroup contentView2, headerView;
	private String requestUrl = ApiUrls.getIndexListUrl();
	private int type = 1;

	public HostBaseFragment() {
	}

	/**
	 * Type 1 maps to the index list, 2 to the soft list and 3 to the game list. Any other value
	 * keeps the index URL but is still stored as type.
	 */
	public HostBaseFragment(int type) {
		setLoadingViewProvider(this);
		this.type = type;
		switch (type) {
		case 1:
			requestUrl = ApiUrls.getIndexListUrl();
			break;
		case 2:
			requestUrl = ApiUrls.getSoftListUrl();
			break;
		case 3:
			requestUrl = ApiUrls.getGameListUrl();
			break;

		default:
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attaching activity becomes the context used for inflating, requests and the cache,
		// so initViews needs it first.
		context = activity;
	}

	@Override
	public void initView(ViewGroup contentView) {
		initViews();
		// A retry tap on the shown tab loads it; a tab being created loads when it is shown.
		if (visible) {
			refreshData();
		}
	}

	public void initViews() {

		// Each call inflates a new layout and repoints listView and the bottom bar fields at it,
		// so views from an earlier call are dropped.
		contentView2 = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.indexfragment_main, null);

		ViewUtils.inject(this, contentView2);
		listView = (RefreshListView) contentView2
				.findViewById(R.id.index_listView);
		recomBottom = (FrameLayout) contentView2.findViewById(R.id.recom_bottom);
		recomCancel = (LinearLayout) contentView2
				.findViewById(R.id.recom_cancle);
		recomInstall = (TextView) contentView2.findViewById(R.id.recom_install);
		listView.setOnRefreshListener(this);
		listView.setRocket(contentView2, 20);
		recomCancel.setOnClickListener(new HideViewClickListener(this));
	}

	/**
	 * Acts only on Wi-Fi. Type 1 starts an UpdateManager with a callback that can show the install
	 * button, and other types hide the bottom bar. Without Wi-Fi nothing changes.
	 */
	public void loadRecommend() {
		if (HttpUtil.isWifiConnected(context)) {
			if (type == 1) {
				new UpdateManager(context, false, new ShowButtonCallback(this));
			} else {
				if (recomBottom != null) {
					recomBottom.setVisibility(View.GONE);
				}
			}
		}
	}

	public void loadAppList() {
		ApiRequester requester = new ApiRequester();
		// For page 2 the request goes to requestUrl followed by "2".
		requester.sendGetRequest(requestUrl + page, true,
				new LoadMoreCallback(this));
	}

	/**
	 * Expects a JSON array whose first object has string fields "apk_list" and "ad"; a missing
	 * field throws JSONException. Adverts are replaced only when "ad" is not the literal "[]",
	 * otherwise the previous adList stays. Page 1 or lower replaces the type's cache with the new
	 * apps and adverts.
	 */
	public void parseAppResponse(String responseData) throws JSONException {
		JSONArray json = new JSONArray(responseData);
		String appJson = json.getJSONObject(0).getString("apk_list");
		String advJson = json.getJSONObject(0).getString("ad");
		if (!advJson.equals("[]")) {
			adList = new Gson().fromJson(advJson,
					new AdvertListTypeToken(this).getType());
		}
		List<AppEntity> itemList = new Gson().fromJson(appJson,
				new AppListTypeToken(this).getType());
		if (page <= 1) {
			PageCacheHelper.clearCacheForType(type, context);
			PageCacheHelper.saveAppList(type, context, itemList, adList);
		}
		showAppList(itemList);

	}

	public void showAppList(List<AppEntity> itemList) {
		// An existing adapter on page 1 means a refresh: the old list is cleared, the pull header
		// is hidden and a success toast appears. A first load swaps the content view in instead.
		if (adapter != null && page == 1) {
			appList.clear();
			listView.hideHeaderView();
			ToastUtil.showShort(context, "刷新数据成功");
		} else if (adapter == null && page == 1) {
			showContent(contentView2);
		}
		// Items pass through AppStateUtils.refreshStates before they are added.
		appList.addAll(AppStateUtils.refreshStates(itemList, context));
		if (page != 1) {
			listView.hideFooterView();

			adapter.notifyDataSetChanged();

		} else {
			// Page 1 always rebuilds the header and a new adapter; later pages only hide the
			// footer and notify.
			addAdvertHeader();
			adapter = new AppTopicListAdapter(context, listView, appList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onPullRefresh() {
		// A pull refresh closes load-more on the list and reloads from page 1.
		loadMoreEnabled = false;
		listView.setCloseLoadingMore(true);
		page = 1;
		loadAppList();

	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, so a failure has to lower it again.
		page += 1;
		loadAppList();
	}

	public void addAdvertHeader() {
		// Removing the previous header keeps the list at one header across refreshes.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}

		headerView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.advertisement_head, null);
		new AdvertManage(headerView, adList, context);
		addActionTip(headerView);
		NavigationViewBuilder.addNavigation(headerView, context, type);
		listView.addHeaderView(headerView);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts header rows. With 1 header and 10 apps, position 11 gives index 10,
		// which equals the size and is skipped as the footer. Position 0 gives -1 and is skipped
		// by the next check.
		if (loadMoreEnabled && appList.size() != position
				- listView.getHeaderViewsCount()) {
			int index = position - listView.getHeaderViewsCount();
			if (index >= 0) {
				String type_key = appList.get(index).getType_key();
				// The key "apk" opens the details screen with the entity serialized into the
				// bundle, and "topic" opens the subject screen with the topic title and id. Other
				// keys do nothing.
				if (type_key.equals("apk")) {
					Intent intent = new Intent(getActivity(),
							SoftwareDetailsActivity.class);
					Bundle bundle = new Bundle();
					// APP软件详细信息
					bundle.putSerializable("apk_apk", appList.get(index));
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (type_key.equals("topic")) {
					AppEntity appClick = appList.get(index);
					Intent intent = new Intent(context, SubjectActivity.class);
					NavigationIntentBean intentbean = new NavigationIntentBean(
							appClick.getTopic_title(), appClick.getTopic_id(),
							false, true);
					intent.putExtra("object", intentbean);
					context.startActivity(intent);
				}

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void showRetryView() {
		super.showRetryView();

	}

	@Override
	public void onEventMainThread(AppOperateInfo info) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewClick(View view) {

		// The true flag loads the cached apps and false loads the cached adverts. Both must be
		// present, or the normal retry view is shown.
		List<AppEntity> datas = PageCacheHelper
				.loadList(type, context, true);
		List<AdvertisementEntity> cacheList = PageCacheHelper
				.loadList(type, context, false);

		if (datas != null && cacheList != null) {
			adList = cacheList;
			initViews();
			showAppList(datas);
		} else {
			super.showRetryView();
		}

	}

	public void addActionTip(ViewGroup header) {
		if (type == 1) {
			AppPreferences preferences = AppPreferences.getInstance(context, 0);
			// An empty notice adds no tip row; only type 1 adds one at all.
			if (preferences.getSystemNotice().equals("")) {
				return;
			}
			ViewGroup view2 = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.fendelix_action, null);
			TextView tipText = (TextView) view2
					.findViewById(R.id.fendelix_action);
			String action = preferences.getSystemNotice();
			tipText.setText(action);
			ImageView iv = (ImageView) view2.findViewById(R.id.fendelix_action_iv);
			// A linear interpolator keeps the tip animation at a constant speed.
			Animation animation = AnimationUtils
					.loadAnimation(context, R.anim.tip);
			LinearInterpolator lir = new LinearInterpolator();
			animation.setInterpolator(lir);
			if (animation != null) {

				iv.startAnimation(animation);
			}
			header.addView(view2);
		}
	}

	@Override
	protected void refreshData() {

		if (listView != null) {
			listView.setRoctetGone();
		}
		// With an adapter already set, only the rows are redrawn to pick up download states, and
		// no request is sent.
		if (adapter != null) {
			if (CrashApplication.getJUNDownloadManager(context).tasksByPackage != null
					&& CrashApplication.getJUNDownloadManager(context).tasksByPackage
							.size() >= 0) {
				adapter.notifyDataSetChanged();
			}
		} else {
			// A tab created offline has no list views yet.
			if (listView == null) {
				initViews();
			}
			// Loads the current page and then the recommendation bar.
			loadAppList();
			loadRecommend();
		}
	}

}
