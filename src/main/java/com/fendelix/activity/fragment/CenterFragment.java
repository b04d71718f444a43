/*
 * Hosts the main tabbed screen: a ViewPager with five tabs driven by a TabPageIndicator, under a
 * header with the avatar, a QR scan button and a search bar. onCreateView builds the pager, the
 * tab fragment list and the listeners, loads the saved head portrait and starts app-search hints.
 * Helper listener and handler classes receive this fragment and use its package-visible fields.
 * EventBus registration runs from onCreate to onDestroy, and timeoutHandler is cleared in
 * onDestroyView.
 */
package com.fendelix.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.activity.CrashApplication;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.base.HostBaseFragment;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.bean.UserInfo;
import com.fendelix.obsaza.other.TigerMachinePopup;
import com.fendelix.obsaza.search.ProductSearchActivity;
import com.fendelix.obsaza.search.SoftSearchActivity;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.userpicture.PhotoUtils;
import com.fendelix.obsaza.view.TabPageIndicator;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

@SuppressLint("NewApi")
public class CenterFragment extends Fragment implements OnClickListener {

	private Context context;
	private View rootView;

	private ViewPager pager;
	private LinearLayout titleLayout;
	/**
	 * Listener supplied through setCallback; it stays null until that is called.
	 */
	PageIndexListener callback;
	private ImageView meAvatar;
	private ImageView qrButton;
	private LinearLayout searchLayout;
	/**
	 * Tab fragments in pager order, matching tabTitles index for index: three HostBaseFragment
	 * instances built with 1 to 3, then StoreFragment and FindFragment. The list is rebuilt on
	 * every onCreateView.
	 */
	List<Fragment> fragments;

	/**
	 * Five titles; isLastPage takes the last index (4) from this length, so it must stay as long
	 * as the fragment list.
	 */
	final String[] tabTitles = new String[] {"推荐", "软件", "游戏", "商城", "发现"};

	int selectedTab = 0;
	/**
	 * Category last passed to updateSearch: 3 selects product search and its label, and any other
	 * value selects app search. onClick reads it to choose the search activity.
	 */
	private int searchCategory = 0;

	
	/**
	 * Queues message 0 ten seconds after each onCreateView; onDestroyView drops it so it never
	 * arrives after the view is gone.
	 */
	private Handler timeoutHandler = new CenterFragmentHandler(this);

	TextView searchText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens here, before the view exists, so an event can arrive while meAvatar
		// is still null; onEventMainThread checks for that.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.center_frame_main, null);

		titleLayout = (LinearLayout) rootView.findViewById(R.id.center_title_linear);
		meAvatar = (ImageView) rootView.findViewById(R.id.center_me);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.center_search);
		qrButton = (ImageView) rootView.findViewById(R.id.center_erweima);
		searchText = (TextView) rootView.findViewById(R.id.center_search_text);


		titleLayout.setOnClickListener(this);

		CenterPagerAdapter adapter = new CenterPagerAdapter(this, getActivity().getSupportFragmentManager());
		pager = (ViewPager) rootView.findViewById(R.id.center_pager);
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(0);

		TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.center_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new CenterPageChangeListener(this));

		fragments = new ArrayList<Fragment>();
		fragments.add(new HostBaseFragment(1));
		fragments.add(new HostBaseFragment(2));
		fragments.add(new HostBaseFragment(3));
		fragments.add(new StoreFragment());
		fragments.add(new FindFragment());
		
		pager.setOnTouchListener(new CenterTouchListener(this));

		qrButton.setOnClickListener(this);
		meAvatar.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		// Restores the saved head portrait; when loadLocalBitmap gives null, the layout's default
		// image stays.
		Bitmap bitmap = PhotoUtils.loadLocalBitmap(context, StoragePaths.headPortraitPath);
		if (bitmap != null) {
			meAvatar.setImageBitmap(bitmap);
		}

		// Starts in app-search mode, because any category other than 3 means apps.
		updateSearch(1);
		timeoutHandler.sendEmptyMessageDelayed(0, 10000);
		
		return rootView;
	}

	public boolean isFirstPage() {
		return this.pager.getCurrentItem() == 0;
	}
	
	public boolean isLastPage() {
		// With five titles this is true only when the current item is 4.
		return this.pager.getCurrentItem() == (this.tabTitles.length - 1);
	}

	public void setCallback(PageIndexListener callback) {
		this.callback = callback;
	}



	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.center_me:
			((SlidingActivity) getActivity()).showRightMenu();
			// Shared static flag: cleared here when the avatar opens the right menu, while
			// PersonalCenterFragment's back button sets it to true before opening the same menu.
			SlidingActivity.exitArmed = false;
			break;
		case R.id.center_search:
			// Category 3 opens product search; every other category, including the initial 1,
			// opens app search.
			if (searchCategory == 3) {
				intent.setClass(context, ProductSearchActivity.class);
			} else {
				intent.setClass(context, SoftSearchActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.center_erweima:
			startActivity(new Intent(context, CaptureActivity.class));
			break;
		}
	}
	
	public void showPromotion() {
		// The popup appears only for a user the preferences mark as new, on a device with an IMEI.
		// rootView is its anchor, so this must be called after onCreateView.
		if (AppPreferences.getInstance(context, 0).isNewPeople() && RegistrationChecker.hasImei(context)) {
			new TigerMachinePopup(context).show(rootView);
		}
	}

	@Override
	public void onDestroyView() {
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(RefreshGoldBean bean) {
		// Only events whose ismRefresh() is false reload the avatar from disk.
		if (!bean.ismRefresh()) {
			Bitmap bitmap = PhotoUtils.loadLocalBitmap(context, StoragePaths.headPortraitPath);
			if (bitmap != null && meAvatar != null) {
				meAvatar.setImageBitmap(bitmap);
			}
		}
	}

	public void updateSearch(int type) {
		this.searchCategory = type;
		// Removes any hint ticker posted by an earlier call, so after a category switch only the
		// new list cycles.
		searchHandler.removeCallbacksAndMessages(null);
		CrashApplication xApplication = (CrashApplication) context.getApplicationContext();
		UserInfo userInfo = CrashApplication.mUserInfo;
		if (type == 3) {
			searchText.setText("搜索商品");
		} else {
			searchText.setText("搜索应用");
		}
		// Hints come from the user info held statically by CrashApplication; with no user info, or
		// an empty string, the label keeps the fixed text set above.
		if (userInfo != null) {
			String tempdata = "";
			if (type == 3) {
				tempdata = userInfo.getShopSearch();
			} else {
				tempdata = userInfo.getAppSearch();
				AppLogger.logDebug(tempdata + searchCategory);
			}
			if (!TextUtils.isEmpty(tempdata)) {
				// The list is comma-separated: for example "a,b,c" gives three hints, handed to a
				// single SearchHintTicker.
				String[] array = tempdata.split(",");
				searchHandler.post(new SearchHintTicker(this, array));
			}
		}
	}
	
	/**
	 * Main-thread handler created with the fragment; updateSearch posts its SearchHintTicker
	 * runnables only to this queue.
	 */
	final Handler searchHandler = new Handler();
}
