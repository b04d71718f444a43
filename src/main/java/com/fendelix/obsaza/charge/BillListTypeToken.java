/*
 * Gives Gson the List of TelBillBean type in TelBillAct.handleBillResponse. The stored activity
 * field is never read.
 */
package com.fendelix.obsaza.charge;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.TelBillBean;

import java.util.List;

/**
 * 账单记录列表的类型
 */
class BillListTypeToken extends TypeToken<List<TelBillBean>> {

    final TelBillAct activity;

    BillListTypeToken(TelBillAct act) {
        activity = act;
    }


}
