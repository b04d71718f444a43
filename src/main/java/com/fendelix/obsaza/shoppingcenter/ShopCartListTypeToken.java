/*
 * Subclassing TypeToken keeps the full type List<ShopCartBean>, so Gson can read it through
 * getType and turn a JSON array into a typed list of cart beans.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ShopCartBean;

import java.util.List;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ShopCartFragment

class ShopCartListTypeToken extends TypeToken<List<ShopCartBean>> {

    ShopCartListTypeToken(ShopCartFragment shopcartfragment) {
        fragment = shopcartfragment;
    }

    final ShopCartFragment fragment;
}
