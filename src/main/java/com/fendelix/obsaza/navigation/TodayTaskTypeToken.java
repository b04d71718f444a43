/*
 * Gives Gson the List<TodayTaskInfo> type, captured from its generic superclass, for parsing a
 * JSON array.
 */
package com.fendelix.obsaza.navigation;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.TodayTaskInfo;

import java.util.List;

class TodayTaskTypeToken extends TypeToken<List<TodayTaskInfo>> {

    final RecommendTask task;

    TodayTaskTypeToken(RecommendTask task) {
        this.task = task;
    }
}
