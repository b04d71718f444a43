/*
 * Holds one row's subviews, so PayOrderAdapter looks them up once per inflated row and gets them
 * back from the view tag on later binds.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PayOrderViewHolder {
    TextView productName, category, price, zPrice, zNum, logistics, deleteButton;
    ImageView productImage, sureButton, noButton;
    LinearLayout layout;
    final PayOrderAdapter adapter;

    PayOrderViewHolder(PayOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
