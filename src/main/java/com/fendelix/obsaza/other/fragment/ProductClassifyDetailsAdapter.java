/*
 * Binds the fragment's classify genres to list rows: each row shows a genre's term as a heading
 * and lays out that genre's sub-genres in a grid. Row views are inflated once, and their child
 * views are cached in a ClassifyViewHolder stored as the view tag and reused on later binds. The
 * fragment's classifyBean must be set before the list asks for a count.
 */
package com.fendelix.obsaza.other.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendelix.obsaza.adapter.ClassifyGridAdapter;
import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.view.NoScrollGridView;

import org.FendeLix.R;

class ProductClassifyDetailsAdapter extends BaseAdapter {

	final ProductClassifyDetailsFragment fragment;

	ProductClassifyDetailsAdapter(ProductClassifyDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The row count follows the top-level genre list, so classifyBean and its genre list must
		// be non-null whenever the list measures itself.
		return fragment.classifyBean.getClassify_genres().size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ClassifyViewHolder holder;
		if (convertView == null) {
			holder = new ClassifyViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity())
					.inflate(R.layout.list_fragment_details_item, null);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.product_assess_nickname);
			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.product_assess_evalua_gridview);

			convertView.setTag(holder);
		} else {
			holder = (ClassifyViewHolder) convertView.getTag();
		}

		ProductClassifyBean.ClassifyItemOne classifyItemOne = fragment.classifyBean
				.getClassify_genres().get(position);
		holder.nicknameText.setText(classifyItemOne.getClassify_term());
		// A fresh ClassifyGridAdapter is made on every bind, because a recycled row's grid would
		// otherwise still show the sub-genres of the row it last held.
		ClassifyGridAdapter classifyGridAdapter = new ClassifyGridAdapter(
				fragment.getActivity(), classifyItemOne.getClassify_genres());
		holder.gridView.setAdapter(classifyGridAdapter);
		return convertView;
	}

}
