/*
 * Captures List<AppEntity> as a Gson type so a JSON array can be parsed straight into a list of
 * AppEntity.
 */
package com.fendelix.obsaza.base;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.AppEntity;

import java.util.List;

class AppListTypeToken extends TypeToken<List<AppEntity>> {
    final HostBaseFragment fragment;

    AppListTypeToken(HostBaseFragment fragment) {
        this.fragment = fragment;
    }
}
