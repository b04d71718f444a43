/*
 * Base fragment that wraps subclass content in a state layout with a loading spinner and a retry
 * panel, and registers with the default EventBus. onCreateView builds the state layout once. When
 * offline it hands the layout to loadingViewProvider or shows the retry panel; otherwise it calls
 * initView, and the subclass later calls showContent to swap in its own view. The retry button
 * repeats the connectivity check. setUserVisibleHint tracks visible and calls refreshData when the
 * fragment becomes user-visible.
 */
package com.fendelix.obsaza.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.interfac.ViewClickCallback;
import com.fendelix.obsaza.tools.HttpUtil;

import de.greenrobot.event.EventBus;

import org.FendeLix.R;

/**
 * Fragment基类
 * 
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/** 父Activity */
	private Context context;
	private LinearLayout refreshLayout; //刷新布局
	private LinearLayout loadingLayout;     //加载布局
	private Button retryButton;        //重新加载按钮
	private ViewGroup contentView;
	protected boolean visible;
	/**
	 * When set before onCreateView, it receives the state layout instead of the retry panel being
	 * shown while offline.
	 */
	public ViewClickCallback loadingViewProvider;

	Handler handler = new BaseFragmentHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreate has already registered on first creation. This check covers later onCreateView
		// calls after onDestroyView has unregistered, and it avoids a second registration, which
		// EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// contentView is kept across view recreation. On reuse it is detached from its old parent,
		// since a view can have only one parent. That call removes only this view from that parent.
		if (contentView == null) {
			contentView = (ViewGroup) inflater.inflate(R.layout.initialize_state_main, null);
			loadingLayout = (LinearLayout) contentView.findViewById(R.id.initialize_circle_layout);
			refreshLayout = (LinearLayout) contentView.findViewById(R.id.initialize_refresh_layout);
			retryButton = (Button) contentView.findViewById(R.id.initialize_refresh);

			boolean isNetworkConnected = HttpUtil.isNetworkConnected(context);
			if (!isNetworkConnected) {
				if (loadingViewProvider != null) {
					loadingViewProvider.onViewClick(contentView);
				} else {
					showRetryView();
				}

			} else {
				// initView receives the state layout itself; the subclass passes its own content
				// to showContent when ready.
				initView(contentView);
			}
			retryButton.setOnClickListener(this);
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		}
		return contentView;
	}

	/**
	 * 重新加载
	 */
	public void showRetryView() {
		loadingLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示界面
	 * 
	 * @param content
	 *            加载进来的资源
	 */
	public void showContent(ViewGroup content) {
		if (content != null) {
			loadingLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			// Replaces whatever the state layout held with content. Null content leaves everything
			// as it was.
			contentView.removeAllViews();
			contentView.addView(content);
		}
	}

	/**
	 * 用于初始化布局
	 * 
	 * @param root
	 *            加载进来的资源
	 */
	public abstract void initView(ViewGroup root);

	protected abstract void refreshData();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.initialize_refresh:
			loadingLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			boolean isNetworkConnected = HttpUtil.isNetworkConnected(context);
			if (!isNetworkConnected) {
				// Retry while offline only posts message 0 to handler after 1000 ms.
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				initView(contentView);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

	}

	/**
	 * Empty subscriber for AppOperateInfo. It gives every subclass an event method, which EventBus
	 * register requires; subclasses override it to react.
	 */
	public void onEventMainThread(AppOperateInfo appinfoant) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void setLoadingViewProvider(ViewClickCallback loadingViewProvider) {
		this.loadingViewProvider = loadingViewProvider;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hook may run before the view exists, so refreshData overrides must cope with views
		// that are not yet created, as ApkFragment does with its adapter null check.
		if (getUserVisibleHint()) {
			visible = true;
			onFragmentShow();
		} else {
			visible = false;
			onFragmentHide();
		}
	}

	protected void onFragmentShow() {
		refreshData();
	}

	protected void onFragmentHide() {

	}

}
