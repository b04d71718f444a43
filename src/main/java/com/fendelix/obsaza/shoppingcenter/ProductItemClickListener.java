/*
 * Row click handler. It asks the activity to select this row's position and sets reasonText to
 * that row's preset reason. The submit handler replaces that text with the typed text when option
 * 4 is chosen.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.view.View;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ProductDetailsAdapter

class ProductItemClickListener implements android.view.View.OnClickListener {

    ProductItemClickListener(ProductDetailsAdapter productdetailsadapter, int i) {
        adapter = productdetailsadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.selectReason(position);
        adapter.activity.reasonText = adapter.activity.reasons[position];
    }

    final ProductDetailsAdapter adapter;
    private final int position;
}
