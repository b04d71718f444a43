/*
 * Opens the software details screen for a tapped shake result, passing that app's apk id as a
 * string extra under "apk_id".
 */
package com.fendelix.obsaza.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

class AppItemClickListener implements OnItemClickListener {
	final ShakeShake activity;
	AppItemClickListener(ShakeShake activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent inetnt = new Intent(activity,SoftwareDetailsActivity.class);
		// The position indexes activity.apps directly, so that list must hold the same entries, in
		// the same order, as the list's adapter.
		inetnt.putExtra("apk_id", activity.apps.get(position).getApk_id()+"");
		activity.startActivity(inetnt);
	}
}
