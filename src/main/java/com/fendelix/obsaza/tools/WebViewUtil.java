/*
 * Hosts a CustomerWebView that loads the URL from the intent's "Url" extra under the header title
 * from "Title". A WebViewCallback is exposed to page scripts, and a title listener receives this
 * activity. The back key goes back in the page history first and closes the activity only when
 * there is no history; goBackOrFinish applies the same rule for other callers.
 */
package com.fendelix.obsaza.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.TopHeader;
import com.fendelix.obsaza.view.WebViewCallback;

import org.FendeLix.R;

/**
 * 带有下载功能的WebView
 *
 */
public class WebViewUtil extends Activity {

	private CustomerWebView webView;
	TopHeader header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		String title = getIntent().getStringExtra("Title");
		String url = getIntent().getStringExtra("Url");

		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setBackClickListener(new WebViewClickListener(this));
		header.setTitle(title);

		webView = (CustomerWebView) findViewById(R.id.webview_util);
		// Pages reach the callback through the script name "fendelix_download".
		webView.setaddJavascriptInterface(new WebViewCallback(this),
				"fendelix_download");
		webView.setWebViewLoadUrl(url);
		// 获取网页标题
		webView.getWebviewTitle(new WebViewTitleListener(this));
		
	}

	/**
	 * 监听按键，判断返回或者回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is page history, back moves one page back and consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
         webView.goBack();   //goBack()表示返回WebView的上一页面
			return true;
		}
		// With no history the activity is finished, and the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();//结束当前页面
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void goBackOrFinish(){
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		}else{
			finish();
		}
	}

}
