/*
 * Opens ProductSearchActivity when its view in ProductClassifyActivity is clicked.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.search.ProductSearchActivity;

class ProductSearchClickListener implements View.OnClickListener {

    final ProductClassifyActivity activity;

    ProductSearchClickListener(ProductClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because startActivity is called on the activity itself and not on the base context, the
        // new screen joins the current task without FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(activity.getBaseContext(), ProductSearchActivity.class);
        activity.startActivity(intent);
    }
}
