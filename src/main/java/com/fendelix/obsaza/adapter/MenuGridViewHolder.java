/*
 * Holds the four views of one menu grid cell, looked up once and kept as the cell's tag.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MenuGridViewHolder {
	ImageView icon;
	TextView title;
	LinearLayout layout;
	ImageView badge;
}
