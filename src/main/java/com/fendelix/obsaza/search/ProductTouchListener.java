/*
 * Refreshes ProductSearchActivity's list visibility on each touch of the view it is attached to.
 */
package com.fendelix.obsaza.search;

import android.view.MotionEvent;
import android.view.View;

class ProductTouchListener implements View.OnTouchListener {
    final ProductSearchActivity activity;

    ProductTouchListener(ProductSearchActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.updateListVisibility();
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

}
