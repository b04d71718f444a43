/*
 * Binds the fragment's product classify entries to list rows and marks the entry whose getSecect
 * flag is set. Rows are inflated once, and their views are cached in a ProductListViewHolder kept
 * as the view tag. Each bind then sets the name and the selection styling from the entry at that
 * position. The adapter reads fragment.products directly, so changing that list and redrawing
 * updates the rows.
 */
package com.fendelix.obsaza.other.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.ProductClassifyBean;

import org.FendeLix.R;

/**
 * Adapter for the product classify list of {@code ProductListFragment}; the
 * selected item is highlighted.
 */
class ProductListAdapter extends BaseAdapter {

	final ProductListFragment fragment;

	ProductListAdapter(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductListViewHolder productListViewHolder;
		if (convertView == null) {
			productListViewHolder = new ProductListViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.product_classify_listfragment_item, null);
			productListViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			productListViewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			productListViewHolder.itemView = convertView
					.findViewById(R.id.item_view);
			convertView.setTag(productListViewHolder);
		} else {
			productListViewHolder = (ProductListViewHolder) convertView
					.getTag();
		}

		productListViewHolder.nameText.setText(fragment.products.get(position)
				.getClassify_term());

		// Both branches set the background, the text colour and the indicator visibility, because
		// a recycled row keeps whatever styling its previous item left. Selected rows get a white
		// background, orange text and a visible indicator; other rows get a light grey background,
		// black text and no indicator.
		if (fragment.products.get(position).getSecect()) {
			productListViewHolder.itemLayout
					.setBackgroundColor(Color.WHITE);
			productListViewHolder.itemView.setVisibility(View.VISIBLE);
			productListViewHolder.nameText.setTextColor(Color.rgb(255, 80, 0));
		} else {
			productListViewHolder.itemLayout
					.setBackgroundColor(Color.rgb(240, 240, 240));
			productListViewHolder.nameText.setTextColor(Color.BLACK);
			productListViewHolder.itemView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
