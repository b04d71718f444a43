/*
 * Handles a JSON reply for ProductAppraiseActivity. An error value of 100000 calls
 * backToShopCenter, and any other value is passed to ResponseCodeHandler. A request failure shows
 * a toast.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ProductAppraiseActivity

class ProductAppraiseCallback implements ApiResponseListener {

    ProductAppraiseCallback(ProductAppraiseActivity productappraiseactivity) {
        activity = productappraiseactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            // A body that is not JSON, or one without an error field, throws JSONException, which
            // is only printed and leaves the screen as it was.
            String s = (new JSONObject(responseinfo.result)).getString("error");
            if (s.equals(String.valueOf(0x186a0))) {
                activity.backToShopCenter();
            } else {
                // Codes other than 100000 are all handed to the shared handler, so this class
                // needs no mapping of its own for them.
                ResponseCodeHandler.getInstance(activity.getBaseContext()).handleCode(s, true);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        ToastUtil.showMessage(activity.getBaseContext(), "\u7F51\u7EDC\u5DF2\u65AD\u5F00,\u8BF7\u8FDE\u63A5\u7F51\u7EDC");
    }

    final ProductAppraiseActivity activity;
}
