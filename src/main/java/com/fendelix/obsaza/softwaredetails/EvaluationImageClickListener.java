/*
 * Opens EvaluationFigure with the full list of detail images, starting at the thumbnail that was
 * tapped.
 */
package com.fendelix.obsaza.softwaredetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.commodity.EvaluationFigure;

/**
 * 点击详情图片
 */
class EvaluationImageClickListener implements View.OnClickListener {
	private final Context context;
	private final String[] imagesData;

	EvaluationImageClickListener(Context context, String[] imagesData) {
		this.context = context;
		this.imagesData = imagesData;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, EvaluationFigure.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("photoPic",	EvaluationFigure.toList(imagesData));
		// The tapped view's id is passed as the position, so it is read as an index into
		// imagesData.
		bundle.putInt("position", view.getId());

		intent.putExtras(bundle);

		context.startActivity(intent);
	}
}
