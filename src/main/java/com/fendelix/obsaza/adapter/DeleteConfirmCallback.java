/*
 * Runs after the delete confirmation dialog. It builds the delete-order URL from the parent
 * listener's orderId, signs it, and asks the adapter to delete with cancelRefund false. The isOk
 * flag is not checked.
 */
package com.fendelix.obsaza.adapter;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;

class DeleteConfirmCallback implements ButtonClickCallback {
	final OrderButtonClickListener parent;

	DeleteConfirmCallback(OrderButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void OnClickBtn(Boolean isOk) {
		//确定删除
		String url = ApiUrls.getDeleteOrderUrl(parent.adapter.context) + parent.orderId;
		url = RequestSigner.signUrl(url);
		parent.adapter.deleteOrder(parent.position, url, false);
	}
}
