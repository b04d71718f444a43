/*
 * Binds each collected app to a row that shows its icon, its name, its download count with its
 * size, and a cancel button.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

class CollectAdapter extends AbstractHolderAdapter<AppEntity> {
	final ApplyCollectActivity activity;
	CollectAdapter(ApplyCollectActivity activity, Context context, List<AppEntity> list, int itemResource) {
		super(context, list, itemResource);
		this.activity = activity;
		
	}

	@Override
	public void bindView(ViewHolder holder, AppEntity t, int position) {
		holder.loadImage(R.id.collect_ico_iv, t.getApk_ico(), 100);
		holder.setText(R.id.collect_title_tv, t.getApk_name());
		// With a count of 120 and a size of "5.2M" this reads "120次下载  | 5.2M".
		holder.setText(R.id.collect_size_tv, t.getApk_count()+"次下载"+"  "+"| "+t.getApk_size());
		// A new listener is made on each bind and keeps the holder, so the row position is read
		// when the button is clicked, not when the row is bound.
		holder.setOnClickListener(R.id.collect_cancel, new CollectCancelListener(this,holder));
	}
}
