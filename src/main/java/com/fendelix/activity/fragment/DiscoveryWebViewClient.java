/*
 * Routes link loads in the fragment's web view. Custom discovery links become app actions. Any URL
 * other than the home URL opens in a separate page. Only the home URL loads in place.
 */
package com.fendelix.activity.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DiscoveryWebViewClient extends WebViewClient {
	final FindFragment fragment;
	private final String homeUrl;

	DiscoveryWebViewClient(FindFragment fragment,String homeUrl) {
		this.fragment = fragment;
		this.homeUrl = homeUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Links with scheme "e" and host "fendelix.discovery" go to handleAction with the act and
		// aid parameters. The view then stops and goes back.
		if (uri.getScheme().equals("e") && uri.getHost().equals("fendelix.discovery")) {
			String action = uri.getQueryParameter("act");
			String book = uri.getQueryParameter("aid");
			fragment.handleAction(action, book);
			fragment.webView.stopLoading();
			fragment.webView.goBack();
			return true;
		} else {
			// For any other link, the embedded view is stopped and stepped back so it stays on the
			// home page, and the link opens separately under a fixed title.
			if (!url.equals(homeUrl)) {
				fragment.webView.stopLoading();
				fragment.webView.goBack();
				fragment.openWebPage(url, "示例应用");
				return true;
			}
		}
		// Returning false lets the web view load the home URL itself.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

}
