/*
 * Button callback that joins a snap-up. It posts the id of the first cart entry, the stored sign
 * and the activity's delivery address to the shop URL. The reply goes to ShopJoinCallback.
 */
package com.fendelix.obsaza.shop;

import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;

import java.util.HashMap;

class ShopJoinClickListener implements ButtonClickCallback{
	
	final CartCodeActivity activity;
	
	ShopJoinClickListener(CartCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClickBtn(Boolean isFlag) {
		String url = ApiUrls.getShopUrl();
		
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("act", "shop_snapup_join");
		// Only the first entry of accounts is sent. The activity needs a non-empty accounts list
		// and a non-null address before the click.
		parms.put("id", activity.accounts.get(0).getCart_id());
		parms.put("sign", AppPreferences.getInstance(activity.getBaseContext(), 0).getSign());
		parms.put("relname", activity.address.getName());
		parms.put("tel", activity.address.getPhone());
		// Province and street are concatenated without a separator.
		parms.put("address", activity.address.getProvinces()+activity.address.getStreet());
		
		ApiRequest apiRequest = new ApiRequest();
		
		apiRequest.postForm(url, parms, new ShopJoinCallback(this));
		
	}

}
