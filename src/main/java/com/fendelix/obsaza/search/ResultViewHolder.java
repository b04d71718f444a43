/*
 * Holds one result row's title and picture views so a recycled row can be filled without looking
 * them up again.
 */
package com.fendelix.obsaza.search;

import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder {
	TextView title;
	ImageView picture;
	final SearchResultAdapter adapter;
	ResultViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
	
}
