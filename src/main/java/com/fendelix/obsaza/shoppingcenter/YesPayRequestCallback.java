/*
 * xUtils request callback that passes the raw body of a successful response to the fragment's
 * parseData. The start and failure hooks are empty, so a failed request leaves the list unchanged
 * and shows no message.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            YesPayMoneyFragment

class YesPayRequestCallback extends RequestCallBack<String> {

    YesPayRequestCallback(YesPayMoneyFragment yespaymoneyfragment) {
        fragment = yespaymoneyfragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        fragment.parseData(responseinfo.result);
    }

    final YesPayMoneyFragment fragment;
}
