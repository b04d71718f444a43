/*
 * Captures the generic type List<SearchData> as a Gson TypeToken so that a JSON array can be
 * parsed into that list.
 */
package com.fendelix.obsaza.search;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.SearchData;

import java.util.List;

class SearchDataTypeToken extends TypeToken<List<SearchData>> {
    final ProductSearchActivity activity;

    SearchDataTypeToken(ProductSearchActivity act) {
        activity = act;
    }
}
