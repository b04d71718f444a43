/*
 * Handles the server reply to a cart settlement request. When the error field reads 100000, it
 * takes items.cart_id and marks the matching beans in the list given at construction as bought. It
 * puts their gold cost, less any coupon, into the fragment's totalGold and starts CartCodeActivity
 * with the list, the id string and the total. A second later it posts a message to the fragment's
 * cartHandler. A value of 100004 shows a toast; other values do nothing, and a network failure
 * shows a toast.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.app.Activity;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.shop.CartCodeActivity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ShopCartFragment

class CartSettlementCallback implements ApiResponseListener {

    CartSettlementCallback(ShopCartFragment shopcartfragment, List list) {
        fragment = shopcartfragment;
        cartBeans = list;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        AppLogger.logError("\u7ED3\u7B97\u8BA2\u5355\u6570\u636E", responseinfo.result);
        try {
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            String error = jsonobject.getString("error");
            // The error field is compared as text against 100000 (0x186a0); a reply without it
            // throws JSONException, which is caught below, so nothing else happens.
            if (error.equals(String.valueOf(0x186a0))) {
                // items is read as a string and parsed again as its own object before cart_id is
                // taken from it.
                String cartId = (new JSONObject(jsonobject.getString("items"))).getString("cart_id");
                Intent intent = new Intent();
                // A comma means several ids; a single id marks only the first bean, so this path
                // requires a non-empty list.
                if (cartId.contains(",")) {
                    // Each entry carries the cart id before its last '|'; mark matching beans and add up their cost
                    String[] cartIds = cartId.split(",");
                    // Here totalGold is added to, keeping any earlier value, while the single-id
                    // branch overwrites it. For entries "12|a,15|b", the ids compared are "12" and
                    // "15"; each entry must contain '|', or substring throws.
                    for (ShopCartBean shopcartbean : (List<ShopCartBean>) cartBeans) {
                        for (int j = 0; j < cartIds.length; j++) {
                            int i = cartIds[j].lastIndexOf("|");
                            String id = cartIds[j].substring(0, i);
                            if (shopcartbean.getCart_id().equals(id)) {
                                shopcartbean.setCart_buy(true);
                                // With a coupon id, coupon_money is subtracted: buygold "300" and
                                // coupon "50" add 250. Both must be integer strings, or
                                // NumberFormatException escapes the JSON catch.
                                if (shopcartbean.getCoupon_id().length() > 0)
                                    fragment.totalGold += Integer.valueOf(shopcartbean.getCart_buygold()).intValue() - Integer.parseInt(shopcartbean.getCoupon_money());
                                else
                                    fragment.totalGold += Integer.valueOf(shopcartbean.getCart_buygold()).intValue();
                                // Stopping at the first matching entry counts each bean at most
                                // once, even if its id repeats.
                                break;
                            }
                        }
                    }
                } else {
                    ((ShopCartBean)cartBeans.get(0)).setCart_buy(true);
                    if (((ShopCartBean)cartBeans.get(0)).getCoupon_id().length() > 0)
                        fragment.totalGold = Integer.valueOf(((ShopCartBean)cartBeans.get(0)).getCart_buygold()).intValue() - Integer.parseInt(((ShopCartBean)cartBeans.get(0)).getCoupon_money());
                    else
                        fragment.totalGold = Integer.valueOf(((ShopCartBean)cartBeans.get(0)).getCart_buygold()).intValue();
                }
                // The whole list is sent; beans that matched no id keep their cart_buy value
                // unchanged.
                intent.putExtra("accounts", (Serializable)cartBeans);
                intent.putExtra("cid", cartId);
                StringBuilder stringbuilder = new StringBuilder(String.valueOf(fragment.totalGold));
                intent.putExtra("allscore", stringbuilder.toString());
                intent.setClass((Activity)fragment.context, CartCodeActivity.class);
                fragment.startActivity(intent);
                // The delayed empty message clears the cart selection one second after the
                // checkout screen is started.
                fragment.cartHandler.sendEmptyMessageDelayed(0, 1000L);
            } else if (error.equals(String.valueOf(0x186a4))) {
                ToastUtil.showShort(fragment.context, "\u4F60\u6240\u52FE\u9009\u7684\u4EA7\u54C1\u5DF2\u7ECF\u5931\u6548,\u8BF7\u5220\u9664");
            }
        } catch (JSONException jsonexception) {
            // Malformed JSON is only printed; the user gets no toast.
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        ToastUtil.showShort(fragment.context, "\u7F51\u7EDC\u5DF2\u65AD\u5F00,\u8BF7\u8FDE\u63A5\u7F51\u7EDC");
    }

    private final List cartBeans;
    final ShopCartFragment fragment;
}
