/*
 * Subclassing TypeToken keeps the full type List<MallCouponsBean>, which Gson reads through
 * getType to build a typed list of coupon beans from a JSON array.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.MallCouponsBean;

import java.util.List;

class MallCouponsTypeToken extends TypeToken<List<MallCouponsBean>> {
    MallCouponsTypeToken(MallCouponsActivity activity) {
        this.activity = activity;
    }

    final MallCouponsActivity activity;
}
