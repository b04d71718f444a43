/*
 * Gives Gson the List<SubjectSummaryBean> type, captured from its generic superclass, so
 * SubjectSummaryTextFragment can parse its items array.
 */
package com.fendelix.obsaza.navigation;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.SubjectSummaryBean;

import java.util.List;

class SubjectSummaryTypeToken extends TypeToken<List<SubjectSummaryBean>> {

    final SubjectSummaryTextFragment fragment;

    SubjectSummaryTypeToken(SubjectSummaryTextFragment fragment) {
        this.fragment = fragment;
    }
}
