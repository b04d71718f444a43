/*
 * Holds widget references for one store-style row, together with the TodayTaskAdapter passed in at
 * construction.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*商城适配器holder类*/
public class StoreViewHolder {
	/**
	 * icon is the only public widget field; the others are package-private.
	 */
	public ImageView icon;
	LinearLayout container;
	
	TextView title;
	TextView subtitle;
	ImageView image;
	
	TextView price;
	TextView count;
	View rootView;
	final TodayTaskAdapter adapter;
	public StoreViewHolder(TodayTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	

}
