/*
 * On any click, opens WonderFulActivity from the store fragment's context and ignores the clicked
 * view. onAttach must have set that context first.
 */
package com.fendelix.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.other.activity.WonderFulActivity;

class StoreWonderfulClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	StoreWonderfulClickListener(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent wonderfulIntent = new Intent(fragment.context,
				WonderFulActivity.class);
		fragment.context.startActivity(wonderfulIntent);
	}
}
