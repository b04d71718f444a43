/*
 * Click listener tied to one URL and title. When tapped, it opens them in the WebViewUtil activity
 * if the network is connected. Otherwise it shows a short toast asking the user to connect.
 */
package com.fendelix.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.WebViewUtil;

class PersonalLinkClickListener implements View.OnClickListener {
	final PersonalCenterFragment fragment;
	/**
	 * Title and URL are fixed at construction, so each link needs its own listener.
	 */
	private String title;
	private String url;

	PersonalLinkClickListener(PersonalCenterFragment fragment, String url, String title) {
		this.fragment = fragment;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if (HttpUtil.isNetworkConnected(fragment.context)) {
			Intent intent = new Intent(fragment.context, WebViewUtil.class);
			intent.putExtra("Url", url);
			intent.putExtra("Title", title);
			fragment.startActivity(intent);
		} else {
			ToastUtil.showShortIf(fragment.context, "请连接网络", true);
		}
	}
}
