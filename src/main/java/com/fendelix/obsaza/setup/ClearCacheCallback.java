/*
 * Runs after the user confirms the clear-cache dialog. It clears the caches, strips the size
 * suffix from the row title and shows a toast with the megabytes freed.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;

import com.fendelix.obsaza.bean.SetupData;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.List;

/**
 * 清除缓存事件
 * 
 *
 */
class ClearCacheCallback implements ButtonClickCallback {

	final ItemClickListener outer;
	private final CacheManager cacheManager;
	private final List items;
	private final int position;
	private final Context context;
	/**
	 * Measured when the row was clicked, before clearing, so the toast reports the amount that was
	 * removed.
	 */
	private final double cacheSize;

	ClearCacheCallback(ItemClickListener outer, CacheManager cacheManager,
			List items, int position, Context context, double cacheSize) {

		this.outer = outer;
		this.cacheManager = cacheManager;
		this.items = items;
		this.position = position;
		this.context = context;
		this.cacheSize = cacheSize;
	}

	@Override
	public void OnClickBtn(Boolean positive) {

		cacheManager.clearCache();
		// Resets the title to the bare item text, dropping the "(x MB)" suffix that bind added.
		outer.holder.titleView.setText(((SetupData) items
				.get(position)).gettextid());
		ToastUtil.showShort(context, "成功清理缓存" + cacheSize + "MB");
	}
}
