/*
 * Binds one review row for ProductAssessFragment, filling the picture grid, reviewer portrait,
 * name, time, text and rating from a ProductEvaluateBean, then passes the bound position to
 * fragment.updateLoadMoreState.
 */
package com.fendelix.obsaza.shop;

import android.content.Context;
import android.view.View;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.adapter.EvaluationGridAdapter;
import com.fendelix.obsaza.bean.ProductEvaluateBean;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

class EvaluateAdapter extends AbstractHolderAdapter<ProductEvaluateBean> {
	final ProductAssessFragment fragment;

	EvaluateAdapter(ProductAssessFragment fragment, Context context,
			List<ProductEvaluateBean> list, int layoutId) {
		super(context, list, layoutId);

		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, ProductEvaluateBean item, int position) {
		// A non-empty evaluate_pic is split on commas into the grid's list; "a,b" gives two
		// entries, while "a," gives one because split drops trailing empty strings. An empty value
		// hides the grid.
		if (!item.getEvaluate_pic().equals("")) {
			ArrayList<String> list = new ArrayList<String>();
			String picStrings[] = item.getEvaluate_pic().split(",");
			for (int i = 0; i < picStrings.length; i++) {
				list.add(picStrings[i]);
			}
			holder.setAdapter(R.id.product_assess_evalua_gridview,
					new EvaluationGridAdapter(context, list));
			holder.setVisibility(R.id.product_assess_evalua_gridview,
					View.VISIBLE);
		} else {
			holder.setVisibility(R.id.product_assess_evalua_gridview,
					View.GONE);
		}

		// An empty portrait falls back to the photo_menu drawable instead of a network load.
		if (!item.getUser_portrait().equals("")) {
			holder.loadImage(R.id.persona_head, item.getUser_portrait(), 100);
		} else {
			holder.setImageResource(R.id.persona_head, R.drawable.photo_menu);
		}

		holder.setText(R.id.product_assess_nickname, item.getEvaluate_name());
		holder.setText(R.id.product_assess_time, item.getEvaluate_time());
		holder.setText(R.id.product_assess_body, item.getEvaluate_text());
		holder.setRating(R.id.room_ratingbar, item.getProduct_good());
		// This runs on every bind, including rebinding while scrolling, so the fragment is told
		// about each position as it comes into view.
		fragment.updateLoadMoreState(position);
	}

}
