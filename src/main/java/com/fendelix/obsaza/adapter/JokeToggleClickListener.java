/*
 * Toggles one joke row's body between a five-line ellipsized preview with a down arrow and the
 * full text with an up arrow. The current state is read from whether the line limit is five.
 */
package com.fendelix.obsaza.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import org.FendeLix.R;

class JokeToggleClickListener implements View.OnClickListener {
	private final JokeViewHolder holder;
	final SubjectJokeAdapter outer;
	JokeToggleClickListener(SubjectJokeAdapter outer,JokeViewHolder holder){
		this.outer = outer;
		this.holder = holder;
	}
	/**
	 * getMaxLines needs a newer API level than lint assumes, so lint's check is suppressed here.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if (holder.bodyView.getMaxLines()==5) {
			holder.bodyView.setSingleLine(false);
			holder.bodyView.setEllipsize(null);
			holder.updownIcon.setBackgroundResource(R.drawable.btn_up);
		}else{
			holder.bodyView.setMaxLines(5);
			holder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
			holder.updownIcon.setBackgroundResource(R.drawable.btn_down);
		}
	}
}
