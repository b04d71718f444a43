/*
 * Click handler that hides the fragment's recomBottom view; ShowButtonCallback is what makes that
 * view visible.
 */
package com.fendelix.obsaza.base;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final HostBaseFragment fragment;

    HideViewClickListener(HostBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // GONE also frees the view's layout space, which INVISIBLE would keep.
        fragment.recomBottom.setVisibility(View.GONE);
    }
}
