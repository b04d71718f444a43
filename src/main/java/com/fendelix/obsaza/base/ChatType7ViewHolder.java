/*
 * Chat item holder for push_type7_chat. It inflates the layout with no parent into the inherited
 * view field and finds the upper, lower and time texts and one image once, in the constructor. The
 * getters return those same references, so the adapter fills them directly.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import org.FendeLix.R;

public class ChatType7ViewHolder extends ChatViewHolder {
	ImageView imageView;
	TextView upText, downText, timeText;
	final ItemContext itemContext;

	public ChatType7ViewHolder(ItemContext context, Context context2) {
		super(context);
		this.itemContext = context;
		view = LayoutInflater.from(context2).inflate(R.layout.push_type7_chat,
				null, false);
		upText = (TextView) view.findViewById(R.id.push_type7_chat_up);
		downText = (TextView) view.findViewById(R.id.push_type7_chat_down);
		imageView = (ImageView) view.findViewById(R.id.push_type7_chat_imgurl);
		timeText = (TextView) view.findViewById(R.id.push_chat_time);
	}

	public TextView getTimeText() {
		return timeText;
	}

	public ImageView getImage() {
		return imageView;
	}

	public TextView getUpText() {
		return upText;
	}

	public TextView getDownText() {
		return downText;
	}
}
