/*
 * Reacts to a submit result by showing the fragment's recomBottom bar and binding its install
 * button to that result.
 */
package com.fendelix.obsaza.base;

import android.view.View;

import com.fendelix.obsaza.interfac.SubmitCallback;

class ShowButtonCallback implements SubmitCallback {
    final HostBaseFragment fragment;

    ShowButtonCallback(HostBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitResult(String result) {
        // When recomBottom is null, nothing is shown and no click listener is bound.
        if (fragment.recomBottom != null) {
            fragment.recomBottom.setVisibility(View.VISIBLE);
            fragment.recomInstall.setOnClickListener(new OpenAppClickListener(this, result));
        }
    }
}
