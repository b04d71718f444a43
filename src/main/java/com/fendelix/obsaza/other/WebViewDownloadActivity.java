package com.fendelix.obsaza.other;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.ZenlaViaBean;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.view.AssistPlug;
import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.TopHeader;
import com.fendelix.obsaza.view.WebDownload;

import org.FendeLix.R;

/**
 * 带下载接口的网页（extra "Url"、"Title"）：网页中的 e://fendelix.discovery 链接由 handleAction 处理
 */
public class WebViewDownloadActivity extends BaseActivity {
	CustomerWebView webView;
	TopHeader header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		String url = getIntent().getStringExtra("Url");
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle(getIntent().getStringExtra("Title"));
		webView = (CustomerWebView) findViewById(R.id.webview_util);
		webView.setaddJavascriptInterface(new WebDownload(webView, this), "fendelix_download");
		webView.setCustomWebViewClient(new WebViewDownloadClient(this, url));
		webView.getWebviewTitle(new WebViewTitleListener(this));
		webView.setWebViewLoadUrl(url);
	}

	void handleAction(String act, String aid) {
		if (act == null || aid == null) {
			return;
		}
		if (act.equals("act_appdetail")) {
			Intent intent = new Intent(this, SoftwareDetailsActivity.class);
			intent.putExtra("apk_id", aid);
			startActivity(intent);
		} else if (act.equals("act_share")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, aid + "?PacketName=" + getPackageName());
			startActivity(Intent.createChooser(intent, "分享"));
		} else if (act.trim().equals("act_shopdetail")) {
			ProductPrefs.getInstance(this).setLink(aid);
			startActivity(new Intent(this, ProductDetailsActivity.class));
		} else if (act.equals("act_actionother")) {
			openWebViewUtil(aid, getString(R.string.app_name));
		} else if (act.equals("act_plugin")) {
			ZenlaViaBean plug = new Gson().fromJson(aid, ZenlaViaBean.class);
			if (plug != null) {
				AssistPlug.downOrcheckPlug(true, this, plug.getPacket(), plug.getDownload(),
						plug.getVersion(), plug.getName());
			}
		}
	}

	void openWebViewUtil(String url, String title) {
		Intent intent = new Intent(this, WebViewUtil.class);
		intent.putExtra("Url", url);
		intent.putExtra("Title", title);
		startActivity(intent);
	}
}
