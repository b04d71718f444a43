/*
 * Holds the views of a second kind of push chat item: a title, a time, a large image and a nested
 * ListView. The constructor inflates the layout and looks up each child once, so the getters
 * return the same widgets for the whole life of the holder.
 */
package com.fendelix.obsaza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.FendeLix.R;

public class PushTypeTwoHolder extends ChatViewHolder {
    final ItemContext parent;

    public PushTypeTwoHolder(ItemContext parent, Context context) {
        super(parent);
        this.parent = parent;
        // Inflated with no parent, so the layout params on the XML root are dropped here.
        view = LayoutInflater.from(context).inflate(R.layout.push_type_two_main, null, false);
        titleView = (TextView) view.findViewById(R.id.push_type_two_title_tv);
        listView = (ListView) view.findViewById(R.id.push_type_two_listview);
        imageView = (ImageView) view.findViewById(R.id.push_type_two_large_iv);
        timeView = (TextView) view.findViewById(R.id.push_chat_time);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ListView getListView() {
        return listView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Set once by the constructor; findViewById leaves a field null if the layout has no matching
     * id.
     */
    TextView titleView, timeView;
    ListView listView;
    ImageView imageView;

    @Override
    public View getView() {
        return view;
    }

    public TextView getTimeView() {
        return timeView;
    }
}
