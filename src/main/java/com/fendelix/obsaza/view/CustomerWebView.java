package com.fendelix.obsaza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendelix.obsaza.interfac.TextChangeCallback;

/**
 * WebView with JavaScript on that keeps its pages inside itself; pages and "javascript:" calls
 * go through setWebViewLoadUrl.
 */
public class CustomerWebView extends WebView {

	public CustomerWebView(Context context) {
		super(context);
		init();
	}

	public CustomerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	public void setWebViewLoadUrl(String url) {
		loadUrl(url);
	}

	public void setCustomWebViewClient(WebViewClient client) {
		setWebViewClient(client);
	}

	@SuppressLint("JavascriptInterface")
	public void setaddJavascriptInterface(Object object, String name) {
		addJavascriptInterface(object, name);
	}

	/**
	 * Hands each page title to the callback.
	 */
	public void getWebviewTitle(final TextChangeCallback callback) {
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				callback.onTextChanged(title);
			}
		});
	}
}
