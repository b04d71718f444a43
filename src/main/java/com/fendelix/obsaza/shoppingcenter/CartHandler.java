/*
 * Resets the cart selection on any message, ignoring its content: it unchecks the fragment's buy
 * check box if checked, then calls clearSelection. CartSettlementCallback sends such a message one
 * second after opening checkout.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ShopCartFragment

class CartHandler extends Handler {

    CartHandler(ShopCartFragment shopcartfragment) {
        fragment = shopcartfragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (fragment.buyCheckBox.isChecked())
            fragment.buyCheckBox.setChecked(false);
        fragment.clearSelection();
    }

    final ShopCartFragment fragment;
}
