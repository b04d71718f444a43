/*
 * Defines a single callback that receives the clicked Android View.
 */
package com.fendelix.obsaza.interfac;

import android.view.View;

public interface ViewClickCallback {
    void onViewClick(View view);
}
