/*
 * Shows the shop store as a paged pull-to-refresh list under a header with adverts, navigation and
 * snap-up items. loadStoreData requests the current page through ShareResultCallback, which passes
 * replies to onDataLoaded. onDataLoaded caches page 1 and hands the entity to showStoreData. Page
 * 1 rebuilds the header and adapter, and later pages append to storeList. onPullRefresh resets
 * page to 1, and onLoadMore increments it before requesting. A retry click falls back to the
 * cached first page when one exists.
 */
package com.fendelix.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.obsaza.adapter.ShopStoreAdapter;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.bean.ProductPruchaseBean;
import com.fendelix.obsaza.bean.ShopActionEntity;
import com.fendelix.obsaza.bean.ShopPurchaseEntity;
import com.fendelix.obsaza.bean.ShopStoreEntity;
import com.fendelix.obsaza.bean.StoreEntity;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.interfac.ViewClickCallback;
import com.fendelix.obsaza.other.PageCacheHelper;
import com.fendelix.obsaza.other.SnapUpPanel;
import com.fendelix.obsaza.tools.AdvertManage;
import com.fendelix.obsaza.tools.ApiRequester;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.NavigationViewBuilder;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 商店碎片类页面
 */
@SuppressLint("ValidFragment")
public class StoreFragment extends BaseFragment implements
		ViewClickCallback, DrawerCallback {
	/**
	 * This is the hosting activity, set in onAttach. Every request, inflation, toast and launch
	 * here uses it, so it is null before attach.
	 */
	Context context;
	private ShopStoreAdapter adapter;
	private ViewGroup headerView;
	private ViewGroup contentView3;
	/**
	 * A 1-based page number appended to the request URL. ShareResultCallback rolls it back when a
	 * later page fails.
	 */
	int page = 1;
	/**
	 * Goods accumulate here across pages. The adapter is built over this same list, so clearing it
	 * or appending to it shows up on notifyDataSetChanged.
	 */
	private List<ShopStoreEntity> storeList = new ArrayList<ShopStoreEntity>();
	private List<AdvertisementEntity> adList = new ArrayList<AdvertisementEntity>();
	private List<ShopPurchaseEntity> snapUpList = new ArrayList<ShopPurchaseEntity>();
	private List<ShopActionEntity> actionList = new ArrayList<ShopActionEntity>();
	RefreshListView listView;
	public StoreFragment() {
		// Registers this fragment with the base class as its loading-view provider.
		super.setLoadingViewProvider(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	
	@Override
	public void initView(ViewGroup view) {
		initListView();
	}
	public void initListView() {// 添加列表布局
		// Inflated without a parent. showContent places it when the first load arrives.
		contentView3 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_store, null);
		listView = (RefreshListView) contentView3.findViewById(R.id.store_listView);
		listView.setOnRefreshListener(this);
		// Tapping the rocket opens WonderFulActivity through StoreWonderfulClickListener.
		listView.setRocket(contentView3, 10, new StoreWonderfulClickListener(this));
	}
/**请求数据*/
	public void loadStoreData(){
		String url = ApiUrls.getShopIndexUrl(context);
		ApiRequester request = new ApiRequester();
		// The page number is appended straight to the URL, so page 2 requests url + "2".
		request.sendGetRequest(url + page, true, new ShareResultCallback(this));
	}
	public void onDataLoaded(String result) {
		StoreEntity store = GsonUtil.fromJson(result, StoreEntity.class);
		// Only page 1 replaces the cache, so the copy that onViewClick falls back to is always a
		// first page.
		if(page==1){//如果是第一次加载数据清空之前的数据
			PageCacheHelper.clearStoreCache(context);
			PageCacheHelper.saveStore(store, context);
		}
		showStoreData(store);
	}
	public void showStoreData(StoreEntity store){
		// The branch depends on state. A refresh (adapter exists, page 1) clears the goods. A
		// first load (no adapter yet) swaps in the content view. Later pages skip both and only
		// append.
		if (adapter!=null&&page==1) {//如果是下拉刷新
			storeList.clear();
			listView.hideHeaderView();
			ToastUtil.showShort(context, "刷新数据成功");
		}else if(adapter == null&&page==1){//如果是第一次加载
			super.showContent(contentView3);
		}
		// The ad, activity and snap-up lists are replaced only when the reply has entries, so an
		// empty section keeps the earlier values.
		if(store.getAd().size()!=0)//广告
		adList = store.getAd();
		if(store.getShopactivity().size()!=0)//活动
		actionList = store.getShopactivity();
		if(store.getShopsnapup().size()!=0)//抢购
		snapUpList = store.getShopsnapup();
		storeList.addAll(store.getShopList());//商品
		// Later pages reuse the existing adapter. Page 1 rebuilds the header and a new adapter
		// over storeList.
		if(page!=1){
			listView.hideFooterView();
			adapter.notifyDataSetChanged();
		}else{
			addAdvertHeader(store);
			// Only the first activity entry decides whether the special-offer entry is shown, and
			// its icon is passed along.
			if(!actionList.isEmpty()&&actionList.get(0).getIfactivity())//开启特惠界面
			listView.setStartAction(true,actionList.get(0).getActivity_ico());
		}
	}
	//下拉刷新
	@Override
	public void onPullRefresh(){
		page = 1;
		listView.setCloseLoadingMore(true);//隐藏底部刷新
		loadStoreData();
	}
	//上拉加载
	@Override
	public void onLoadMore(){
		// Incremented before the request. ShareResultCallback.onFailure undoes this when the
		// request fails.
		page++;
		loadStoreData();
	}
	/** 添加广告头 */
	public void addAdvertHeader(StoreEntity store) {
		// Removes the previous header so that repeated first-page loads do not stack headers.
		if(headerView!=null)
		listView.removeHeaderView(headerView);
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.advertisement_head, null);
		new AdvertManage(headerView, adList,context);
		NavigationViewBuilder.addNavigation(headerView, context, 6);// 添加导航
		// Only the first snap-up item is shown, together with the store's next snap-up data.
		if(snapUpList.size()!=0){
			SnapUpPanel upPanel = new SnapUpPanel();
			View view = upPanel.createView(context, snapUpList.get(0),store.getShopsnapupnext());
			headerView.addView(view);
		}
		listView.addHeaderView(headerView);
		// A new adapter is built on each first page. showStoreData checks it for null to tell a
		// first load from a refresh.
		adapter = new ShopStoreAdapter(context, storeList);
		listView.setAdapter(adapter);
	}

	@Override
	public void showRetryView() {
		super.showRetryView();
	}

	/**重试监听事件*/
	@Override
	public void onViewClick(View view) {
		// Rebuilds the list view and fills it from the cached first page. The page number is not
		// changed. Without a cache, the retry view is shown again.
		StoreEntity store = PageCacheHelper.loadStore(context);
		if (store != null) {
			initListView();
			showStoreData(store);
		} else {
			super.showRetryView();
		}
	}

	@Override
	protected void refreshData() {
		// Hides the rocket once the list exists. Data is requested only while no adapter has been
		// built, so repeated calls do not reload.
		if(listView!=null)
		listView.setRoctetGone();
		if(adapter==null)
		loadStoreData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void onEventMainThread(ProductPruchaseBean event) {
		// Reloads from page 1, which also rewrites the cached store.
		page = 1;
		AppLogger.logDebug("刷新");
		loadStoreData();
	}
}
