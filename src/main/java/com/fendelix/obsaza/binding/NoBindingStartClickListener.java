/*
 * Forwards a click on any view to NoBindingStart's listener as onIndexAction(1).
 */
package com.fendelix.obsaza.binding;

import android.view.View;

class NoBindingStartClickListener implements View.OnClickListener {
    final NoBindingStart start;

    NoBindingStartClickListener(NoBindingStart start) {
        this.start = start;
    }

    @Override
    public void onClick(View v) {
        this.start.listener.onIndexAction(1);
    }
}
