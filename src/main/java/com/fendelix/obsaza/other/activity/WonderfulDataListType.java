/*
 * Gson type token describing List<WonderfulData>, passed to fromJson so that a JSON array parses
 * into that generic list.
 */
package com.fendelix.obsaza.other.activity;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.WonderfulData;

import java.util.List;

class WonderfulDataListType extends TypeToken<List<WonderfulData>> {
    final WonderFulActivity activity;

    WonderfulDataListType(WonderFulActivity activity) {
        this.activity = activity;
    }
}
