/*
 * Adapter for the system notice list that reads messages straight from
 * SystemNoticeActivity.messages. Each message's numeric type is mapped to one of five view types.
 * A matching ChatViewHolder subclass is then either created or recovered from the row's tag.
 * Filling the holder with data is left to activity.bindMessageView. Because the list lives on the
 * activity, changes to it appear only when the list view calls back into this adapter.
 */
package com.fendelix.obsaza.other.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendelix.obsaza.base.ChatType1ViewHolder;
import com.fendelix.obsaza.base.ChatType4ViewHolder;
import com.fendelix.obsaza.base.ChatType5ViewHolder;
import com.fendelix.obsaza.base.ChatType7ViewHolder;
import com.fendelix.obsaza.base.ItemContext;
import com.fendelix.obsaza.base.PushTypeTwoHolder;
import com.fendelix.obsaza.base.ChatViewHolder;
import com.fendelix.obsaza.bean.PushMessageEntity;

/**
 * 适配器
 */
class SystemNoticeAdapter extends BaseAdapter {
    final SystemNoticeActivity activity;
    private Context context;

    public SystemNoticeAdapter(SystemNoticeActivity activity) {
        this.activity = activity;
        // The view holders built in getView are given the activity's base context.
        context = activity.getBaseContext();
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type not listed below falls back to view type 0, the same layout as 101 and 116. For
        // example, a message of type 103 gets a ChatType1ViewHolder.
        int type = 0;
        switch (activity.messages.get(position).getType()) {
            case 101:
                type = 0;
                break;
            case 105:
                type = 3;
                break;
            case 107:
                type = 4;
                break;
            case 104:
                type = 2;
                break;
            case 116:
                type = 0;
                break;
            case 102:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values returned by getItemViewType (0 through 4). The
        // list view keeps one recycle pool per type, so a convertView it hands back was built for
        // the same type, which keeps the casts below valid.
        return 5;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChatViewHolder viewHolder = null;
        // 获取当前的item类型
        int type = this.getItemViewType(position);
        // With nothing to recycle, build the holder for this type, take its root view, and store
        // the holder as the tag so later calls can recover it.
        if (view == null) {

            switch (type) {
                case 0:
                    viewHolder = new ChatType1ViewHolder(new ItemContext(), context);
                    view = viewHolder.getView();
                    view.setTag(viewHolder);
                    break;
                case 1:
                    viewHolder = new PushTypeTwoHolder(new ItemContext(), context);
                    view = viewHolder.getView();
                    view.setTag(viewHolder);
                    break;
                case 2:
                    viewHolder = new ChatType4ViewHolder(new ItemContext(), context);
                    view = viewHolder.getView();
                    view.setTag(viewHolder);
                    break;
                case 3:
                    viewHolder = new ChatType5ViewHolder(new ItemContext(), context);
                    view = viewHolder.getView();
                    view.setTag(viewHolder);
                    break;
                case 4:
                    viewHolder = new ChatType7ViewHolder(new ItemContext(), context);
                    view = viewHolder.getView();
                    view.setTag(viewHolder);
                    break;
            }
        } else {
            // For a recycled view, the holder stored as its tag at creation is reused, and it
            // matches this type because views are only recycled within their own type.
            switch (type) {
                case 0:
                    viewHolder = (ChatType1ViewHolder) view.getTag();
                    break;
                case 1:
                    viewHolder = (PushTypeTwoHolder) view.getTag();
                    break;
                case 2:
                    viewHolder = (ChatType4ViewHolder) view.getTag();
                    break;
                case 3:
                    viewHolder = (ChatType5ViewHolder) view.getTag();
                    break;
                case 4:
                    viewHolder = (ChatType7ViewHolder) view.getTag();
                    break;
            }
        }
        // Binding runs on both paths, so a reused holder is refilled with the data at this
        // position.
        PushMessageEntity pushMessageEntity = activity.messages.get(position);
        activity.bindMessageView(pushMessageEntity, viewHolder);
        return view;
    }
}
