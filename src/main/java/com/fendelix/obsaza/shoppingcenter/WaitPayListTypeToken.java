/*
 * Subclassing TypeToken keeps the full type List<WaitPayBean>, so Gson can read it through getType
 * and turn a JSON array into a typed list of wait-pay beans.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.WaitPayBean;

import java.util.List;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            WaitPayMoneyFragment

class WaitPayListTypeToken extends TypeToken<List<WaitPayBean>> {

    WaitPayListTypeToken(WaitPayMoneyFragment waitpaymoneyfragment) {
        fragment = waitpaymoneyfragment;
    }

    final WaitPayMoneyFragment fragment;
}
