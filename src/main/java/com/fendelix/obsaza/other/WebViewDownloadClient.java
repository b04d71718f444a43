package com.fendelix.obsaza.other;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewDownloadClient extends WebViewClient {

    WebViewDownloadActivity activity;
    private final String url;

    WebViewDownloadClient(WebViewDownloadActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView arg0, String urln) {
        Uri uri = Uri.parse(urln);
        // Links with scheme "e" and host "fendelix.discovery" are commands. Their act and aid go to
        // the activity, and the page steps back.
        if (uri.getScheme().equals("e") && uri.getHost().equals("fendelix.discovery")) {
            String act = uri.getQueryParameter("act");
            String aid = uri.getQueryParameter("aid");
            activity.handleAction(act, aid);
            activity.webView.stopLoading();
            activity.webView.goBack();
            return true;
        } else {
            // Any URL other than the initial one opens in a new WebViewUtil page, and this view
            // steps back to stay where it was.
            if (!urln.equals(url)) {
                activity.webView.stopLoading();
                activity.webView.goBack();
                activity.openWebViewUtil(urln, "亿动助手");
                return true;
            }
        }
        // Returns false only for the initial URL, which loads in this view.
        return false;
    }

    @Override
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        Log.d("testTimeout", "onPageStarted...........");

    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
