/*
 * Click handler that opens the URL captured at construction through the adapter's
 * SystemNoticeActivity, one instance per list row.
 */
package com.fendelix.obsaza.other.activity;

import android.view.View;

class SkipUrlClickListener implements View.OnClickListener {
    final RuleListAdapter adapter;
    private final String url;

    SkipUrlClickListener(RuleListAdapter adapter, String string) {
        this.adapter = adapter;
        url = string;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openWebPage(url);
    }
}
