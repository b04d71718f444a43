/*
 * Runs when the user confirms cancelling or deleting an order. It appends the order id to the
 * click listener's url, signs the result with RequestSigner, logs it and POSTs it, leaving the
 * reply to CancelPayRequestCallback. The button flag is never read.
 */
package com.fendelix.obsaza.adapter;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;

/* 确认后发送取消或删除订单的请求 */
class CancelPayConfirmListener implements ButtonClickCallback {
	final WaitPayClickListener outer;

	CancelPayConfirmListener(WaitPayClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void OnClickBtn(Boolean b) {
		String url = RequestSigner.signUrl(outer.url + outer.orderId);
		AppLogger.logError("取消删掉代付款的url", url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url,new CancelPayRequestCallback(this));
	}

}
