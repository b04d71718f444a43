/*
 * Runs when the user confirms in the dialog opened by ShopCartAdapter.deleteItem. It appends the
 * cart ids to the delete endpoint, signs the URL and posts it with a new HttpUtils, leaving the
 * reply to CartDeleteCallback.
 */
package com.fendelix.obsaza.adapter;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;

class CartDeleteConfirm implements ButtonClickCallback{
	final ShopCartAdapter adapter;
	private final String cartIds;
	private final int position;

	CartDeleteConfirm(ShopCartAdapter adapter, String id, int position){
		this.adapter = adapter;
		this.cartIds = id;
		this.position = position;
	}
	@Override
	public void OnClickBtn(Boolean yesno) {
		// The yesno argument is not read, so every call sends the request. The ids are appended as
		// they are, with no separator or encoding.
		String string = ApiUrls.getDeleteCartUrl(adapter.context) + cartIds;
		String deleteUrl = RequestSigner.signUrl(string);
		AppLogger.logError("删除购物车里的订单url", deleteUrl);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, deleteUrl, new CartDeleteCallback(this, position));
	}
}
