/*
 * Backs the call-phone message list with two row kinds. Prompt rows show only message text.
 * Operation rows also show a user name, an optional progress bar and an optional call area. The
 * activity passed in serves as both the click listener and the status callback, and call-area
 * clicks reach that callback with the row position through CallButtonListener. setEntities
 * replaces the whole list, which is used as given, and redraws.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendelix.obsaza.bean.CallPhoneEntity;
import com.fendelix.obsaza.callphone.CallPhoneActivity;
import com.fendelix.obsaza.tools.StatusListener;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.userpicture.PhotoUtils;

import java.util.List;

import org.FendeLix.R;

/**
 * CallPhone Listview适配器
 */
public class CallPhoneAdapter extends BaseAdapter {
    private Bitmap defaultPicture;
    private Context context;
    private LayoutInflater inflater;
    private List<CallPhoneEntity> entities;
    private View.OnClickListener clickListener;
    /**
     * Package-visible so CallButtonListener can call it; it is always the activity given to the
     * constructor.
     */
    StatusListener callback;



    public CallPhoneAdapter(CallPhoneActivity callPhoneActivity,
                            List<CallPhoneEntity> history) {
        this.entities = history;
        inflater = LayoutInflater.from(callPhoneActivity);
        context = callPhoneActivity;
        clickListener = callPhoneActivity;
        callback = callPhoneActivity;
        defaultPicture = PhotoUtils.loadLocalBitmap(context,
                StoragePaths.headPortraitPath);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 判断当前是提示类型还是咨询类型
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 for prompt messages, 1 for operation messages. It must stay within
        // 0..getViewTypeCount()-1 so the framework only hands back a convertView of the same kind.
        return entities.get(position).getMsgType() == true ? 0 : 1;
    }

    /**
     * 视图种类 共2种：提示与操作
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 设置每条的内容
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CallPhoneHolder holder = null;
        CallPhoneEntity entity = entities.get(position);
        boolean isPrompt = entity.getMsgType();
        // A fresh row inflates the layout for its message kind. The name, progress and call views
        // are looked up on both layouts but used only for operation rows.
        if (convertView == null) {
            if (isPrompt) {
                view = inflater.inflate(R.layout.callphone_listitem_prompt,
                        null);
            } else {
                view = inflater.inflate(
                        R.layout.callphone_listitem_operation, null);
            }
            holder = new CallPhoneHolder();
            holder.contentText = (TextView) view
                    .findViewById(R.id.phone_content);
            holder.nameText = (TextView) view.findViewById(R.id.phone_name);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.phone_pro);

            holder.callLayout = (LinearLayout) view.findViewById(R.id.callphone_call);

            holder.prompt = isPrompt;

            view.setTag(holder);
        } else {
            view = convertView;
            // Relies on getItemViewType keeping prompt and operation rows apart, so the cached
            // holder belongs to the same layout kind.
            holder = (CallPhoneHolder) convertView.getTag();
        }

        holder.contentText.setText(entity.getMessage());

        if (!isPrompt) {
            holder.nameText.setText(entity.getUserName());

            // Visibility is set in both branches because a recycled row may still show its
            // previous entity's state.
            if (entity.isPro()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }

            if (entity.isCall()) {
                holder.callLayout.setVisibility(View.VISIBLE);
                // A new listener is made on every bind so it carries this row's current position
                // rather than the one from an earlier use of the view.
                holder.callLayout.setOnClickListener(new CallButtonListener(this, position));
            } else {
                holder.callLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void setEntities(List<CallPhoneEntity> history) {
        this.entities = history;
        // The old list is dropped entirely, and the notify call makes the list view rebuild its
        // visible rows.
        super.notifyDataSetChanged();
    }

}
