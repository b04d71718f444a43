/*
 * Click handler that passes the result string received by ShowButtonCallback to
 * AppStateUtils.installApk, using the fragment's context.
 */
package com.fendelix.obsaza.base;

import android.view.View;

import com.fendelix.obsaza.adapter.AppStateUtils;

class OpenAppClickListener implements View.OnClickListener {
    final ShowButtonCallback parent;
    private final String packageName;

    OpenAppClickListener(ShowButtonCallback parent, String result) {
        this.parent = parent;
        packageName = result;

    }

    @Override
    public void onClick(View view) {
        AppStateUtils.installApk(packageName, parent.fragment.context);
    }
}
