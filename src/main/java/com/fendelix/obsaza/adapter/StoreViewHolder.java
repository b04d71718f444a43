package com.fendelix.obsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*商城适配器holder类*/
public class StoreViewHolder {
	public ImageView icon;
	LinearLayout container;
	
	TextView title;
	TextView subtitle;
	ImageView image;
	
	TextView price;
	TextView count;
	View rootView;
	final StoreAdapter adapter;
	/**
	 * Only the adapter reference is set here; every view field starts as null.
	 */
	public StoreViewHolder(StoreAdapter adapter) {
		this.adapter = adapter;
	}
	
	

}
