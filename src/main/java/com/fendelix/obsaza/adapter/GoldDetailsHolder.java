/*
 * Caches the views of one gold reward row for GoldReceiveAdapter. This includes the collapsible
 * GoldDetailsItem and the arrow image that GoldItemClickListener switches when the row is expanded
 * or collapsed.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.view.GoldDetailsItem;

class GoldDetailsHolder {
    final GoldReceiveAdapter owner;

    GoldDetailsHolder(GoldReceiveAdapter goldAdapter) {
    	owner = goldAdapter;
	}

	ImageView icon;
    TextView titleText;
    TextView descText;
    TextView timeText;
    TextView statusText;
    TextView countText;
    GoldDetailsItem detailsItem;
    
    TextView gainText;
    ImageView logoImage;
    TextView rewardText;
    LinearLayout detailsLayout;
    ImageView arrowImage;
}
