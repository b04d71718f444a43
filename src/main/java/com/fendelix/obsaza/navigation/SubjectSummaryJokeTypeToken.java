/*
 * Gives Gson the List<SubjectSummaryJokeBean> type, captured from its generic superclass, so
 * SubjectSummaryJokeFragment can parse its items array.
 */
package com.fendelix.obsaza.navigation;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.SubjectSummaryJokeBean;

import java.util.List;

class SubjectSummaryJokeTypeToken extends TypeToken<List<SubjectSummaryJokeBean>> {
    final SubjectSummaryJokeFragment fragment;

    SubjectSummaryJokeTypeToken(SubjectSummaryJokeFragment fragment) {
        this.fragment = fragment;
    }
}
