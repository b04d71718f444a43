/*
 * Caches one joke row's views, including the mark container that getView clears and refills on
 * every bind.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class JokeViewHolder {
	TextView titleView;
	TextView bodyView;
	TextView whoView;
	ImageView updownIcon;
	LinearLayout markLayout;
	LinearLayout clickLayout;
	final SubjectJokeAdapter outer;
	JokeViewHolder(SubjectJokeAdapter outer){
		this.outer = outer;
	};

}
