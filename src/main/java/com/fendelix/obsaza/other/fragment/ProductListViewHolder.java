/*
 * Caches a product list row's name text, selection indicator and background layout so
 * ProductListAdapter can reuse them.
 */
package com.fendelix.obsaza.other.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductListViewHolder {
	public TextView nameText;
	public View itemView;
	public LinearLayout itemLayout;

	final ProductListAdapter adapter;

	ProductListViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

}
