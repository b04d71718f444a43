/*
 * Gson type token for List<GoldReceiveBean>, letting the activity parse a JSON array into typed
 * gold-receive entries.
 */
package com.fendelix.obsaza.personal;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.GoldReceiveBean;

import java.util.List;

class GoldReceiveTypeToken extends TypeToken<List<GoldReceiveBean>> {
    final GoldReceiveAct activity;

    GoldReceiveTypeToken(GoldReceiveAct activity) {
        this.activity = activity;
    }
}
