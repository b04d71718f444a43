/*
 * Removes a collected app from the database and from the activity's list when its cancel button is
 * clicked. It then either refreshes the list or replaces it with the empty view.
 */
package com.fendelix.obsaza.menu;

import android.view.View;
import android.view.View.OnClickListener;

import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.other.ViewHolder;

class CollectCancelListener implements OnClickListener {
	final CollectAdapter adapter;
	private final ViewHolder holder;
	CollectCancelListener(CollectAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			// The database delete runs first; if it throws DbException, the in-memory list is left
			// as it was.
			adapter.activity.dbUtils.delete(adapter.activity.appEntities
					.get(holder.getPosition()));
			adapter.activity.appEntities.remove(holder.getPosition());
			// Once the last entry is gone, the list is hidden instead of refreshed.
			if(adapter.activity.appEntities.size() == 0 ){
				adapter.activity.emptyView.setVisibility(View.VISIBLE);
				adapter.activity.collectList.setVisibility(View.GONE);
			}else{
				adapter.activity.collectAdapter.notifyDataSetChanged();
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
