/*
 * Captures List<GoldReceiveBean> through its generic superclass so Gson can parse a JSON array
 * into that list type.
 */
package com.fendelix.obsaza.navigation;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.GoldReceiveBean;

import java.util.List;

class GoldReceiveTypeToken extends TypeToken<List<GoldReceiveBean>> {

    final RecommendTask task;

    GoldReceiveTypeToken(RecommendTask task) {
        this.task = task;
    }
}
