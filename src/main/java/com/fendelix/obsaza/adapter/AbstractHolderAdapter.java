/*
 * Base list adapter that leaves only row binding to subclasses. getView obtains a holder for the
 * fixed layoutId from ViewHolder.obtain, passes it to bindView along with the item at that
 * position, and returns the holder's root view. Items are read straight from the list given at
 * construction.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

public abstract class AbstractHolderAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;

    public AbstractHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public T getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is handed to ViewHolder.obtain, so bindView should set every view it uses.
        ViewHolder viewHolder = obtainConvertHolder(position, convertView, parent);
        bindView(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void bindView(ViewHolder viewHolder, T item, int pos);

    private ViewHolder obtainConvertHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }
}
