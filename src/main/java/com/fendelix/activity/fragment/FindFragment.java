/*
 * Shows a page from ApiUrls.getPluginUrl in a CustomerWebView and turns actions from that page
 * into app navigation. initView inflates the layout, injects views and configures the web view:
 * its client receives this fragment and the URL, and a WebDownload is exposed to page scripts as
 * fendelix_download. handleAction dispatches on action names. AppOperateInfo events update
 * WebDownload state, and a plugin action sets a flag that makes the next resume post a gold
 * refresh.
 */
package com.fendelix.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.ZenlaViaBean;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.view.AssistPlug;
import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.WebDownload;

import de.greenrobot.event.EventBus;

import org.FendeLix.R;

public class FindFragment extends BaseFragment {

	private Context context;
	private ViewGroup rootView;
	private WebDownload webDownload;
	/**
	 * Set by the plugin action and cleared by refreshData; while it is set, every onResume posts
	 * RefreshGoldBean(true).
	 */
	private boolean needsGoldRefresh = false;

	CustomerWebView webView;

	@Override
	public void initView(ViewGroup view) {
		// Uses the context stored in onAttach, so initView must run after attach.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_find, null);

		ViewUtils.inject(this, rootView);
		initWebView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	public void initWebView() {

		String url = ApiUrls.getPluginUrl(context);
		AppLogger.logDebug(url);
		webView = (CustomerWebView) rootView.findViewById(R.id.find_webview);
		webView.setWebViewLoadUrl(url);
		webView.setCustomWebViewClient(new DiscoveryWebViewClient(this, url));

		webDownload = new WebDownload(webView, context);
		// Pages reach the WebDownload object through this script name, so page code depends on it
		// staying the same.
		webView.setaddJavascriptInterface(webDownload, "fendelix_download");

		super.showContent(rootView);

	}

	final void handleAction(final String action, final String param) {
		AppLogger.logError(action, action);

		// A null action is ignored; param is null-checked only for the app-detail action.
		if (action == null)
			return;
		Intent intent = new Intent();
		if (action.equals("act_appdetail")) {
			if (param != null) {
				intent = new Intent(context, SoftwareDetailsActivity.class);
				intent.putExtra("apk_id", param);
				startActivity(intent);
			}
		} else if (action.equals("act_share")) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Acme手机助手");
			// The link is param with the package name added as a query: param P becomes
			// P?PacketName=<package name>, quoted inside the message.
			intent.putExtra(Intent.EXTRA_TEXT, "[好友分享]\n" + "Acme上网助手，WiFi免费送，金币免费领！\"" + param + "?PacketName=" + context.getPackageName()
					+ "\"(请用浏览器打开下载安装)");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "Acme上网助手分享"));
		} else if (action.trim().equals("act_shopdetail")) {
			intent.setClass(context, ProductDetailsActivity.class);
			startActivity(intent);
			ProductPrefs.getInstance(context).setLink(param);
		} else if (action.equals("act_actionother")) {
			intent = new Intent(context, WebViewUtil.class);
			intent.putExtra("Url", param);
			intent.putExtra("Title", "Acme助手");
			startActivity(intent);
		} else if (action.equals("act_plugin")) {
			// The plugin flag is stored before parsing, so it is set even when the bean turns out
			// null.
			AppPreferences.getInstance(context, 0).setPlugin("1");
			Gson gson = new Gson();
			// Gson returns null for an empty param, which leads to the maintenance toast below.
			ZenlaViaBean zenlaViaBean = gson.fromJson(param, ZenlaViaBean.class);
			if (zenlaViaBean != null) {
				needsGoldRefresh = true;
				// A tap that DeviceUtils reports as a repeat within 2000 ms skips the download or
				// check, but needsGoldRefresh has already been set.
				if (!DeviceUtils.isRepeatClick(2000L)) {
					AssistPlug.downOrcheckPlug(true, context, zenlaViaBean.getPacket(), zenlaViaBean.getDownload(), zenlaViaBean.getVersion(),
							zenlaViaBean.getName());
				}
			} else {
				ToastUtil.showShort(context, "活动正在维护中。。。");
			}
		}
	}

	public void openWebPage(String url, String title) {
		Intent intent = new Intent(context, WebViewUtil.class);
		intent.putExtra("Url", url);
		intent.putExtra("Title", title);
		startActivity(intent);
	}

	@Override
	public void onEventMainThread(AppOperateInfo info) {
		if (webDownload != null) {
			// Download-triggered events refresh every app state, while other events pass their
			// specific app info; the superclass then handles the event as well.
			if (info.isWebDownload()) {
				AppLogger.logDebug("触发操作");
				webDownload.setChangePhpApkState();
			} else {
				webDownload.setPhpApkState(info);
			}
		}
		super.onEventMainThread(info);
	}

	@Override
	protected void refreshData() {
		needsGoldRefresh = false;
		if (webDownload != null) {
			webDownload.setChangePhpApkState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needsGoldRefresh) {
			EventBus.getDefault().post(new RefreshGoldBean(true));
		}
	}

}
