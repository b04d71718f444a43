/*
 * Slides activity.menuLayout through activity.slideMenu with true on every click, whatever view
 * was clicked.
 */
package com.fendelix.obsaza.menu;

import android.view.View;

class MenuActivityClickListener implements View.OnClickListener {
    final MenuActivity activity;

    MenuActivityClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slideMenu(activity.menuLayout, true);
    }
}
