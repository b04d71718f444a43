/*
 * Puts the clicked view's tag, which the adapter sets to the row's appname, into the search box as
 * the new query.
 */
package com.fendelix.obsaza.search;

import android.view.View;

class AdapterKeywordClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	
	AdapterKeywordClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.searchEdit.setText((String)v.getTag());
	}
	
}
