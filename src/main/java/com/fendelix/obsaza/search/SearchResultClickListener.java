/*
 * Opens the details screen when a LinearLayout result is clicked, using the view's own id as
 * apk_id; clicks on other view types are ignored.
 */
package com.fendelix.obsaza.search;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

class SearchResultClickListener implements View.OnClickListener {
	final SoftSearchActivity activity;
	SearchResultClickListener(SoftSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(v instanceof LinearLayout){
			// The id becomes its decimal text, so id 42 is sent as "42".
			String apkid=Integer.valueOf(v.getId()).toString();
			Intent intent=new Intent(activity,SoftwareDetailsActivity.class);
			intent.putExtra("apk_id", apkid);
			activity.startActivity(intent);
		}
	}
	
}
