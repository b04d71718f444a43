/*
 * Chat item holder that inflates push_type1_chat with no parent and keeps its body and time
 * TextViews. The inflated view is stored in the view field inherited from ChatViewHolder, which
 * getView returns. Both lookups return null if the layout lacks those ids.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.FendeLix.R;

public class ChatType1ViewHolder extends ChatViewHolder {
	TextView bodyText, timeText;
	final ItemContext itemContext;

	public ChatType1ViewHolder(ItemContext context, Context context2) {
		super(context);
		this.itemContext = context;
		view = LayoutInflater.from(context2).inflate(R.layout.push_type1_chat,
				null, false);
		bodyText = (TextView) view.findViewById(R.id.push_type1_chat_body);
		timeText = (TextView) view.findViewById(R.id.push_chat_time);
	}

	public TextView getBodyText() {
		return bodyText;
	}

	@Override
	public View getView() {
		return view;
	}

	public TextView getTimeText() {
		return timeText;
	}

}
