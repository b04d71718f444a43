/*
 * Shows a list of RuleDate entries as rows holding a title and a remotely loaded icon. Tapping a
 * row's title passes that entry's skip URL to the owning SystemNoticeActivity through a
 * SkipUrlClickListener. The list is held by reference, so each getView call reads the rules as
 * they are at that moment.
 */
package com.fendelix.obsaza.other.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.RulePushEntity;

import java.util.ArrayList;

import org.FendeLix.R;

/**
 * 推送消息列表适配器
 */
class RuleListAdapter extends BaseAdapter {
    /**
     * Package-visible so that SkipUrlClickListener can reach openWebPage through the adapter.
     */
    final SystemNoticeActivity activity;
    private Context context;
    private ArrayList<RulePushEntity.RuleDate> rules;

    RuleListAdapter(SystemNoticeActivity activity, Context context, ArrayList<RulePushEntity.RuleDate> rules) {
        this.activity = activity;
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getCount() {
        // One row per rule, so an empty list shows no rows.
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets its
        // own title view, image view and listener.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.push_type_two_item, null);
        TextView title = (TextView) convertView.findViewById(R.id.push_type_two_item_title_tv);
        title.setText(rules.get(index).getMiddleTitle());
        ImageView ico = (ImageView) convertView.findViewById(R.id.push_type_two_item_ico_iv);
        // A new BitmapUtils is built for each row from the activity's base context, and display
        // loads the middle picture URL into the icon.
        BitmapUtils bitmapUtils = new BitmapUtils(activity.getBaseContext());
        bitmapUtils.display(ico, rules.get(index).getMiddlePictureUrl());
        final String url = rules.get(index).getMiddleSkipUrl();
        // Only the title text is clickable, and the URL is captured per row when the view is
        // built.
        title.setOnClickListener(new SkipUrlClickListener(this, url));
        return convertView;
    }
}
