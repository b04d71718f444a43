/*
 * Gives Gson the full List<AdvertisementEntity> type, which erasure would otherwise hide, so a
 * JSON array can be parsed into that list.
 */
package com.fendelix.obsaza.base;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.AdvertisementEntity;

import java.util.List;

class AdvertListTypeToken extends TypeToken<List<AdvertisementEntity>> {
    final HostBaseFragment fragment;

    AdvertListTypeToken(HostBaseFragment fragment) {
        this.fragment = fragment;
    }
}
