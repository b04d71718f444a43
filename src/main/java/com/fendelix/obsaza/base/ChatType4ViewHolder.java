/*
 * Chat item holder for push_type4_chat. It inflates the layout with no parent into the inherited
 * view field, then looks up an icon and three texts (upper, lower and time) for the adapter to
 * fill. It keeps the ItemContext both here and in the base class. Its getters return the same
 * views on every call.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import org.FendeLix.R;

public class ChatType4ViewHolder extends ChatViewHolder {
	ImageView iconImage;
	TextView upText, downText, timeText;
	final ItemContext itemContext;

	public ChatType4ViewHolder(ItemContext context, Context context2) {
		super(context);
		this.itemContext = context;
		view = LayoutInflater.from(context2).inflate(R.layout.push_type4_chat,
				null, false);
		upText = (TextView) view.findViewById(R.id.push_type4_chat_up);
		downText = (TextView) view.findViewById(R.id.push_type4_chat_down);
		iconImage = (ImageView) view.findViewById(R.id.push_type4_chat_icon);
		timeText = (TextView) view.findViewById(R.id.push_chat_time);
	}

	public ImageView getIcon() {
		return iconImage;
	}

	public TextView getUpText() {
		return upText;
	}

	public TextView getDownText() {
		return downText;
	}

	public TextView getTimeText() {
		return timeText;
	}
}
