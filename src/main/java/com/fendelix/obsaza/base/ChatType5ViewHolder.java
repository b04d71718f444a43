/*
 * Chat item holder for push_type5_chat, an image with a time text. The layout is inflated with no
 * parent into the inherited view field, and the two child views are found once in the constructor
 * and then handed out by the getters.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import org.FendeLix.R;

public class ChatType5ViewHolder extends ChatViewHolder {
	ImageView chatImage;
	TextView chatTime;
	final ItemContext itemContext;

	public ChatType5ViewHolder(ItemContext context, Context context2) {
		super(context);
		this.itemContext = context;
		view = LayoutInflater.from(context2).inflate(R.layout.push_type5_chat,
				null, false);
		chatImage = (ImageView) view.findViewById(R.id.push_type5_img);
		chatTime = (TextView) view.findViewById(R.id.push_chat_time);
	}

	public ImageView getChatImage() {
		return chatImage;
	}

	public TextView getChatTime() {
		return chatTime;
	}
}
