/*
 * Binds OnlineGamesData rows for OnlineGamesActivity. Each row gets an icon, name, picture and
 * title from its bean, and every bind reports the row position back to the activity.
 */
package com.fendelix.obsaza.navigation;

import android.content.Context;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.OnlineGamesData;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

class OnlineGamesAdapter extends AbstractHolderAdapter<OnlineGamesData> {

    final OnlineGamesActivity activity;

    OnlineGamesAdapter(OnlineGamesActivity activity, Context context, List arrayList, int resId) {
        super(context, arrayList, resId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder viewHolder, OnlineGamesData bean, int position) {
        viewHolder.loadImage(R.id.online_ico, bean.getApk_ico(), 105);
        viewHolder.setText(R.id.online_introduction, bean.getApk_name());
        viewHolder.loadImage(R.id.online_imgpic, bean.getApk_imgpic(), 105);
        viewHolder.setText(R.id.online_title, bean.getApk_title());
        // Runs each time a row is bound, so the activity is told the same position again whenever
        // that row is bound again.
        activity.onListCountChanged(position);
    }
}
