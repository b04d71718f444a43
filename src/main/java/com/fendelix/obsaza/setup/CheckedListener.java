/*
 * Handles the toggle of a checkbox row. It stores the new state in that row's SetupData, then has
 * the holder save it to the preference for that position. This keeps the list model and the stored
 * settings in step.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.fendelix.obsaza.bean.SetupData;

import java.util.List;

/**
 * CheckBox切换事件监听
 * 
 *
 */
class CheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SetupViewHolder holder;
	private final List items;
	private final int position;
	private final Context context;

	CheckedListener(SetupViewHolder holder, List items, int position,
			Context context) {

		this.holder = holder;
		this.items = items;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {

		Drawable drawable = compoundButton.getBackground();
		// The model is updated first so that a later rebind of this position shows the new state.
		if (isChecked) {
			((SetupData) items.get(position)).setcheckedItem(true);
		} else {
			((SetupData) items.get(position)).setcheckedItem(false);

		}
		// Only positions 0 to 5 map to a preference; for other positions setOption does nothing.
		holder.setOption(position, isChecked, context);
	}

}
