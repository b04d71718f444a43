/*
 * Click handler that calls goBackOrFinish on its WebViewUtil and holds no state of its own.
 */
package com.fendelix.obsaza.tools;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {
	final WebViewUtil webViewUtil;

	WebViewClickListener(WebViewUtil webViewUtil) {
		this.webViewUtil = webViewUtil;
	}

	@Override
	public void onClick(View v) {
		webViewUtil.goBackOrFinish();
	}
}
