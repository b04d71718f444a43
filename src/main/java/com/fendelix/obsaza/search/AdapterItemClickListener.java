/*
 * Opens the details screen for one result row, passing that row's appid to SoftwareDetailsActivity
 * as the apk_id extra.
 */
package com.fendelix.obsaza.search;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

class AdapterItemClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	private final int position;
	
	AdapterItemClickListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.activity.getBaseContext(),SoftwareDetailsActivity.class);
		// Adding an empty string turns the value into text, so a missing appid is sent as the
		// string null.
		intent.putExtra("apk_id", adapter.items.get(position).get("appid")+"");
		adapter.activity.startActivity(intent);
	}
}
