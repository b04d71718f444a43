/*
 * Subclassing TypeToken keeps the full type List<YesPayBean>, so Gson can read it through getType
 * and turn a JSON array into a typed list of yes-pay beans.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.YesPayBean;

import java.util.List;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            YesPayMoneyFragment

class YesPayListTypeToken extends TypeToken<List<YesPayBean>> {

    YesPayListTypeToken(YesPayMoneyFragment yespaymoneyfragment) {
        fragment = yespaymoneyfragment;
    }

    final YesPayMoneyFragment fragment;
}
