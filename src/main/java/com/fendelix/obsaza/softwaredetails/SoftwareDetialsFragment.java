/*
 * Description tab of the app details screen. initView inflates the layout, injects the annotated
 * views, finds the rest and opens collect.db. It then either binds the AppEntity from the
 * arguments or fetches it by id through DetailsLoadCallback, and finally builds the feedback
 * popup. activity, rootView, feedbackPopup and feedbackView are static and are read by the
 * listener and helper classes in this package, so each new instance overwrites them for all. The
 * download button follows AppOperateInfo events matched by package name.
 */
package com.fendelix.obsaza.softwaredetails;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.view.ApkDetailsScrollview;

import org.FendeLix.R;

/**
 * 应用描述 fragment
 */
public class SoftwareDetialsFragment extends BaseFragment{
	// 页面组件
	private TextView titleView;
	private RatingBar ratingBar;
	private TextView downloadCountView;//下载量
	private TextView goldView;//赠送金币
	private TextView versionLanguageView;//当前版本
	private TextView updateTypeView;//更新
	private TextView editorView;
	TextView descriptionView;
	private ApkDetailsScrollview scrollView;
	private ApkDetailsScrollview feedbackScrollView ;
	private ImageView iconView;
	private ImageView shareButton;
	@ViewInject(R.id.details_downloads)
	private TextView downloadsView;
	@ViewInject(R.id.details_pBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.details_null)
	private LinearLayout emptyLayout;
	private LinearLayout safetyCheckLayout;

	/**
	 * Static so helpers such as ReportCallback and SoftwareDetailsUtil can reach a context; set in
	 * onAttach, it holds the most recently attached activity.
	 */
	public static Context activity;
	private DisplayMetrics displayMetrics;
	private DownloadButtonController downloadButtonController;//刷新下载按钮状态
	DbUtils dbUtils;
	ImageView collectButton;
	/**
	 * Starts true and is set to false by bindAppData when the app is already in collect.db.
	 */
	boolean collectable =true;
	AppEntity appEntity = null;
	private DownloadManager downloadManager;
	LinearLayout feedbackLayout;
	ImageView feedbackImage;
	private LinearLayout feedbackOpenLayout;
	TextView introView;
	/**
	 * Static so FeedbackItemClickListener can show the popup; each initFeedbackPopup call replaces
	 * it.
	 */
	public static PopupWindow feedbackPopup;
	public static View feedbackView;
	/**
	 * 安全检测
	 */
	@ViewInject(R.id.details_safetycheck_result)
	LinearLayout safetyCheckResult;
	ImageView safetyCheckArrow;
	/**
	 * One shared listener for the collect, share, security check, feedback toggle and intro taps.
	 */
	View.OnClickListener clickListener=new FragmentClickListener(this);
	
	/**
	 * Static so FeedbackItemClickListener can find the popup anchor; reassigned in every initView.
	 */
	public static ViewGroup rootView;
	// This fragment's own root view; the static rootView may be replaced by a newer instance.
	private ViewGroup ownRootView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
	}
	
	@Override
	public void initView(ViewGroup sview) { 
		// Inflated without a parent; loadAppDetails later hands it to the base fragment through
		// showContent.
		rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.softwaredetails_fragment, null,false);
		ownRootView = rootView;
		// Injection has to run before any use of downloadsView, progressBar, emptyLayout or
		// safetyCheckResult.
		ViewUtils.inject(this,rootView);
		
		downloadManager = CrashApplication.getJUNDownloadManager(activity);
		appEntity = (AppEntity) getArguments().getSerializable("APP_Fragment_APK");
		findViews();//加载xml控件
		// Created before loading, because bindAppData queries it for the collect state.
		dbUtils = DbUtils.create(SoftwareDetialsFragment.activity, "collect.db"); //数据库
		if (appEntity!=null) {
			loadAppDetails();
		} else {
			fetchAppDetails(getArguments().getString("APP_Fragment_Id"));
		}
		
		// Built last, after findViews has set feedbackScrollView, which the popup setup receives.
		initFeedbackPopup();
	}

	/**
	 * 加载 应用详情 数据
	 */
	final void  loadAppDetails(){
		// appEntity may still be null on the fetch path. The steps below need the views from
		// findViews, and showContent comes last so the page appears only once it is filled.
		if(appEntity!=null)
		{
			bindAppData();
			loadImages();
			showExtendInfo();
			initDownloadButton();
			super.showContent(ownRootView);	
		}
	}
	/**
	 * 显示应用信息，并查询数据库确定是否已收藏
	 */
	public void bindAppData() {
		titleView.setText(appEntity.getApk_name());
		ratingBar.setRating(appEntity.getApk_rank());
		downloadCountView.setText(appEntity.getApk_count() + "次下载   "
				+ appEntity.getApk_size());
		goldView.setText("赠送" + appEntity.getApk_gold() + "金币");
		versionLanguageView.setText("版本： " + appEntity.getApk_version() + "\n语言： "
				+ appEntity.getApk_language());
		updateTypeView.setText("更新： " + appEntity.getApk_updatetime()
				+ "\n类型： " + appEntity.getApk_leixing());
		editorView.setText("作者： " + appEntity.getApk_edit());
		//软件描述——官方介绍
		descriptionView.setText(appEntity.getApk_body());
		
		//获取是否在 收藏 中
		boolean infoExists = false;
		// Looks up collect.db by apk_id. A match shows the collected icon and turns collecting
		// off; no match shows the empty icon. A DbException leaves the button's background as it
		// was.
		try {
			AppEntity collected = (AppEntity) dbUtils.findFirst(Selector.from(AppEntity.class).where(
					"apk_id", "=", Integer.valueOf(appEntity.getApk_id())));
			if (collected != null) {
				infoExists = true;
				collectButton.setBackgroundResource(R.drawable.soft_collect);
				collectable = false;
			}
			if (!infoExists) {
				collectButton
						.setBackgroundResource(R.drawable.soft_collect_no);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 找到所有控件
	 */
	public void findViews() {
		titleView = (TextView) rootView.findViewById(R.id.details_title);
		ratingBar = (RatingBar) rootView.findViewById(R.id.details_ratingBar_star);
		downloadCountView = (TextView) rootView.findViewById(R.id.details_download_quantity);
		goldView = (TextView) rootView.findViewById(R.id.details_gold);
		versionLanguageView = (TextView) rootView.findViewById(R.id.details_version_language);
		updateTypeView = (TextView) rootView.findViewById(R.id.details_updatetime_type);
		editorView = (TextView) rootView.findViewById(R.id.details_editer);
		
		//软件介绍
		descriptionView = (TextView) rootView.findViewById(R.id.details_official_introduction);
		
		// The description starts at three lines, the same collapsed state that toggleExpand
		// restores.
		descriptionView.setMaxLines(3);
		// 收藏
		collectButton = (ImageView) rootView.findViewById(R.id.details_collect);
		collectButton.setOnClickListener(clickListener);
		
		// 分享
		shareButton = (ImageView) rootView.findViewById(R.id.details_share);
		shareButton.setOnClickListener(clickListener);
		
		// 安全检测
		safetyCheckLayout = (LinearLayout) rootView.findViewById(R.id.details_safetycheck);
		safetyCheckLayout.setOnClickListener(clickListener);
		safetyCheckArrow = (ImageView) rootView.findViewById(R.id.details_safetycheck_down);
		
		
		// 设置反馈处的控件
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.details_feedback_lay);
		feedbackImage = (ImageView) rootView.findViewById(R.id.details_feedback_img);
		feedbackOpenLayout = (LinearLayout) rootView.findViewById(R.id.details_feedback_open);
		feedbackOpenLayout.setOnClickListener(clickListener);
		
		introView = (TextView) rootView.findViewById(R.id.open_description);
		introView.setOnClickListener(clickListener);
		
		
		displayMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		scrollView =(ApkDetailsScrollview) rootView.findViewById(R.id.details_scollview);
		
		feedbackScrollView = (ApkDetailsScrollview) rootView.findViewById(R.id.details_feedback_horizontalscrollview);
		
		 
		iconView = (ImageView)rootView.findViewById(R.id.details_ico);
		
	}
	
	/***
	 * 载入相关图 
	 */
	private void loadImages() {
		SoftwareDetailsUtil.loadDetailImages(appEntity, activity,scrollView,feedbackScrollView,feedbackPopup);
	}
	
	/**
	 * 展示安全检测信息及图标
	 */
	private void showExtendInfo() {
		// The security rows are looked up under this instance's own root view, not the static one.
		SoftwareDetailsUtil.showSecurityStatus(ownRootView, appEntity.getApk_extendinfo(),activity);
		BitmapUtilsCache.getBitmapUtils(100, activity).display(iconView, appEntity.getApk_ico());
	}
	/**
	 * 初始化下载按钮
	 */
	public void initDownloadButton() {
		// Without an entity no controller is created, and onEventMainThread skips its update
		// because it checks appEntity first.
		if (appEntity != null) {
			downloadButtonController = new DownloadButtonController(activity,
					downloadManager, appEntity, progressBar, emptyLayout,
					downloadsView);

		}
	}

	/**
	 * 当前应用状态变化时 更新下载按钮
	 */
	@Override
	public void onEventMainThread(AppOperateInfo stateInfo) {
		AppLogger.logDebug("我在软件详情/" + stateInfo.getPacket());
		if (appEntity != null) {
			// Only events whose package equals this app's package reach the controller, which
			// receives the new state.
			if (appEntity.getApk_packet().equals(stateInfo.getPacket())) {
				downloadButtonController.updateButton(stateInfo.getState());
			}
		}
	}
	
	public void fetchAppDetails(String ApkId) {
		// The id is appended directly to the one-info URL, which is then signed. The body is
		// decoded as UTF-8 and handed to DetailsLoadCallback.
		String url = ApiUrls.getOneInfoUrl() + ApkId;
		url = RequestSigner.signUrl(url);
		AppLogger.logDebug("apk信息url:" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configResponseTextCharset("UTF-8");
		httpUtils.send(HttpMethod.GET, url, new DetailsLoadCallback(this));
	}
	/**
	 * 创建并设置反馈弹窗
	 */
	public void initFeedbackPopup() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		feedbackView = getActivity().getLayoutInflater().inflate(R.layout.feedback_other_edit, null);
		// 新建一个铺满的弹窗
		feedbackPopup = new PopupWindow(feedbackView, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		SoftwareDetailsUtil.setupFeedbackPopup(activity, feedbackView, feedbackPopup, feedbackScrollView, appEntity);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void refreshData() {}
}
