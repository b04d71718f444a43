/*
 * xUtils request callback that hands the raw body of a successful response to the fragment's
 * parseCartData. The start and failure hooks are empty, so a failed request leaves the cart
 * unchanged and shows no message.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ShopCartFragment

class ShopCartRequestCallback extends RequestCallBack<String> {

    ShopCartRequestCallback(ShopCartFragment shopcartfragment) {
        fragment = shopcartfragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        fragment.parseCartData(responseinfo.result);
    }

    final ShopCartFragment fragment;
}
