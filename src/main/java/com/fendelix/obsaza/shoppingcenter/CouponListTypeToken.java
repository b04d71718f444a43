/*
 * Subclassing TypeToken keeps the generic List<MallCouponsBean> type at runtime, and getType()
 * hands that type to Gson for parsing a JSON array of coupons.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.MallCouponsBean;

import java.util.List;

class CouponListTypeToken extends TypeToken<List<MallCouponsBean>> {
    final MallCouponsActivity activity;

    CouponListTypeToken(final MallCouponsActivity activity) {
        this.activity = activity;
    }
}
