/*
 * Caches one row's name text and grid views so ProductClassifyDetailsAdapter can reuse them
 * through the view tag.
 */
package com.fendelix.obsaza.other.fragment;

import android.widget.GridView;
import android.widget.TextView;

class ClassifyViewHolder {
	public TextView nicknameText;
	public GridView gridView;

	final ProductClassifyDetailsAdapter adapter;

	ClassifyViewHolder(ProductClassifyDetailsAdapter adapter) {
		this.adapter = adapter;
	}

}
