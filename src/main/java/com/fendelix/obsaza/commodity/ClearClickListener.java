/*
 * Back handler for the evaluation screen: it empties the activity's picked-bitmap list, then
 * finishes the activity.
 */
package com.fendelix.obsaza.commodity;

import android.view.View;

class ClearClickListener implements View.OnClickListener{
	final ProductEvaluateActivity activity;

	ClearClickListener(ProductEvaluateActivity productEvaluateActivity) {
		activity = productEvaluateActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pictures.clear();
		activity.finish();
	}


}
