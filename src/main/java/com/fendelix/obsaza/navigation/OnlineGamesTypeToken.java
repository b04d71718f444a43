/*
 * Gives Gson the List<OnlineGamesData> type, captured from its generic superclass, for parsing a
 * JSON array of online games.
 */
package com.fendelix.obsaza.navigation;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.OnlineGamesData;

import java.util.List;

class OnlineGamesTypeToken extends TypeToken<List<OnlineGamesData>> {

    final OnlineGamesActivity activity;

    OnlineGamesTypeToken(OnlineGamesActivity activity) {
        this.activity = activity;
    }
}
