/*
 * Receives the result of the version check started by ItemClickListener. It stops the icon spin
 * and clears the animation from both the holder and the item.
 */
package com.fendelix.obsaza.setup;

import com.fendelix.obsaza.bean.SetupData;
import com.fendelix.obsaza.interfac.SubmitCallback;

import java.util.List;

/**
 * 网络请求事件
 * 
 *
 */
class UpdateCallback implements SubmitCallback {

	final ItemClickListener outer;
	private final List items;
	private final int position;

	UpdateCallback(ItemClickListener outer, List items, int position) {
		this.outer = outer;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onSubmitResult(String result) {

		outer.holder.iconView.clearAnimation();
		// Clearing both the holder and the item lets the next click create a new animation and
		// keeps a later rebind from spinning again.
		outer.holder.animation = null;
		((SetupData) items.get(position))
				.setAnimation(outer.holder.animation);
	}

}
