/*
 * Receives text changes through TextChangeCallback and puts each new text into the title of
 * webViewUtil's header.
 */
package com.fendelix.obsaza.tools;

import com.fendelix.obsaza.interfac.TextChangeCallback;

class WebViewTitleListener implements TextChangeCallback {
	final WebViewUtil webViewUtil;

	WebViewTitleListener(WebViewUtil webViewUtil) {
		this.webViewUtil = webViewUtil;
	}

	@Override
	public void onTextChanged(String text) {
		webViewUtil.header.setTitle(text);
	}
}
