/*
 * Binds a shake result app to a row with its icon, name, download count and size, and introduction
 * text. Each bind also logs the app name at debug level.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.AppLogger;

import java.util.List;

import org.FendeLix.R;

class ShakeAppAdapter extends AbstractHolderAdapter<AppEntity> {
	final ShakeShake activity;
	ShakeAppAdapter(ShakeShake activity,Context context, List<AppEntity> list, int itemResource) {
		super(context, list, itemResource);
		this.activity = activity;

	}

	@Override
	public void bindView(ViewHolder holder, AppEntity t, int position) {
		AppLogger.logDebug("位置"+t.getApk_name());
		holder.loadImage(R.id.shake_apk_pic, t.getApk_ico(), 100);
		holder.setText(R.id.shake_apk_name, t.getApk_name());
		// With 120 downloads and a size of "5.2M" this reads "120次下载 | 5.2M", with single spaces,
		// unlike the collect list.
		holder.setText(R.id.shake_apk_size, t.getApk_count()+""+"次下载"+" | "+t.getApk_size());
		holder.setText(R.id.shake_apk_details, t.getApk_introduction());
	}
}
