package com.fendelix.obsaza.softwaredetails;

import android.view.View;

/**
 * Sends any click on the attached view to activity.goBack().
 */
class ActivityClickListener implements View.OnClickListener {
	/** Reference mark of SoftwareDetailsActivity */
	final SoftwareDetailsActivity activity;

    /**
     * @param activity
     *            Reference mark of SoftwareDetailsActivity
     */
	ActivityClickListener(SoftwareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
