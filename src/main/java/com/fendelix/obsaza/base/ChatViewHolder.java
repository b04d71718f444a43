/*
 * Base for chat item holders: it keeps the item context and a view that subclasses set.
 */
package com.fendelix.obsaza.base;

import android.view.View;

public class ChatViewHolder {
	View view;
	final ItemContext context;

	public ChatViewHolder(ItemContext context) {
		super();
		this.context = context;
	}

	public View getView() {
		return view;
	}

}
