/*
 * Sends clicks on the second-type settings rows to their action. It uses the row's offset from the
 * first type threshold: share, clear cache, feedback, version check or about. Clearing the cache
 * goes through a confirmation dialog and ClearCacheCallback. The version check starts a spinning
 * icon, and UpdateCallback stops it when UpdateManager reports back.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.fendelix.obsaza.bean.SetupData;
import com.fendelix.obsaza.menu.MenuFeedbackAct;
import com.fendelix.obsaza.menu.MenuQRcodesShareAct;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.UpdateManager;

import java.util.List;

import org.FendeLix.R;

/**
 * 加载item点击事件
 * 
 *
 */
class ItemClickListener implements View.OnClickListener {

	final SetupViewHolder holder;
	private final int position;
	private final Context context;
	private final CacheManager cacheManager;
	private final List items;

	ItemClickListener(SetupViewHolder holder, int position, Context context,
			CacheManager cacheManager, List items) {
		this.holder = holder;
		this.position = position;
		this.context = context;
		this.cacheManager = cacheManager;
		this.items = items;
	}

	@Override
	public void onClick(View v) {

		// With a threshold of 6, position 7 gives offset 1, so it clears the cache; offsets
		// outside 0 to 4 do nothing.
		switch (position - holder.typeThresholds[0]) {

		case 0:// 分享
			Intent shareIntent = new Intent(context, MenuQRcodesShareAct.class);
			context.startActivity(shareIntent);
			break;
		case 1:// 清理缓存
			// Measured again at click time, so a zero size shows a toast and opens no dialog.
			final double cacheSize = cacheManager.getCacheSize();
			if (cacheSize != 0) {
				DialogHelper.showDialog(context,
						3, null, new ClearCacheCallback(
								this, cacheManager, items, position, context,
								cacheSize));
			} else {
				ToastUtil.showShort(context, "没有缓存！");
			}
			break;
		case 2:// 意见反馈
			Intent feedbackIntent = new Intent(context, MenuFeedbackAct.class);
			context.startActivity(feedbackIntent);
			break;
		case 3:// 软件版本
			if (HttpUtil.isNetworkConnected(context)) {// 先判断网络
				// The animation is set up only while none is running; UpdateCallback sets it back
				// to null, so a later click can start a new one.
				if (holder.animation == null) {
					// 加载动画
					holder.animation = AnimationUtils.loadAnimation(context,
							R.anim.sy_rotate_quan);
					// 使用ImageView显示动画
					LinearInterpolator lin = new LinearInterpolator();
					holder.animation.setInterpolator(lin);
					((SetupData) items.get(position))
							.setAnimation(holder.animation);
					holder.iconView.startAnimation(((SetupData) items
							.get(position)).getmAnimation());
				}
				// The true flag and the callback are passed on to UpdateManager, and the callback
				// stops the icon animation when it reports a result.
				new UpdateManager(context, true, new UpdateCallback(this,
						items, position));
			} else {
				ToastUtil.showShort(context, "网络已断开,请连接网络");
			}
			break;
		case 4:// 关于页面
			Intent aboutIntent = new Intent(context, AboutFendelix.class);
			context.startActivity(aboutIntent);
			break;
		}

	}

}
