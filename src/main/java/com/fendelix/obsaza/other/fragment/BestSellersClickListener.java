/*
 * Click listener that BestSellersFragmen attaches to its best_bigsellers image, holding a
 * reference to that fragment.
 */
package com.fendelix.obsaza.other.fragment;

import android.view.View;

class BestSellersClickListener implements View.OnClickListener {
	final BestSellersFragmen fragment;

	BestSellersClickListener(BestSellersFragmen fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
	}
}
