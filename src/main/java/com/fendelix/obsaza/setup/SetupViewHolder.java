/*
 * Holds the views of one settings row and binds a position to them. Checkbox rows get a
 * CheckedListener, and click rows get an ItemClickListener with a title suffix for cache size or
 * version. A few positions get a framed background in place of a divider line. setOption and
 * getOption map checkbox positions 0 to 5 to SettingsPrefs, and SetupListActivity reads them at
 * load time.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.SetupData;
import com.fendelix.obsaza.tools.SettingsPrefs;

import java.util.List;

import org.FendeLix.R;

/**
 * 辅助保存视图
 * 
 *
 */
class SetupViewHolder {

	TextView titleView;
	private LinearLayout layoutContainer;
	private LinearLayout itemLayout;
	private CheckBox checkBox;
	ImageView iconView;
	View itemView;
	final int[] typeThresholds;
	/**
	 * Positions that get the framed background; all others get the line background.
	 */
	final int[] dividerPositions = { 0, 2, 6, 8 };
	Animation animation = null;
	Intent intent = null;

	/**
	 * Type 0 fills checkBox but leaves itemLayout null, type 1 does the reverse, so bind must be
	 * called with the same type the view was built for.
	 */
	public SetupViewHolder(View convertView, int type, int[] typeThresholds) {

		this.itemView = convertView;
		this.typeThresholds = typeThresholds;
		// 根据不同的item类型设置持有的视图
		switch (type) {

		case 0:

			titleView = (TextView) itemView.findViewById(R.id.rank);
			checkBox = (CheckBox) itemView.findViewById(R.id.laybox);
			iconView = (ImageView) itemView.findViewById(R.id.imageIcon);
			break;
		case 1:

			titleView = (TextView) itemView.findViewById(R.id.rank);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.linearItem);
			iconView = (ImageView) itemView.findViewById(R.id.imageIcon);
			break;
		}
		layoutContainer = (LinearLayout) itemView
				.findViewById(R.id.linearLayout);
	}

	void bind(final int position, List<SetupData> items, Context context,
			int type) {

		// Sized to the item count, so every divider position must be below items.size() or the
		// loop throws.
		int[] result = new int[items.size()];
		for (int i = 0; i < dividerPositions.length; i++) {

			result[dividerPositions[i]] = 1;
		}

		switch (type) {

		case 0:

			titleView.setText(items.get(position).gettextid());
			iconView.setImageResource(items.get(position).getpicture());
			// The listener is replaced before setChecked, so a state change fired by setChecked on
			// a recycled view writes to this position and not to the one the view showed before.
			checkBox.setOnCheckedChangeListener(new CheckedListener(this,
					items, position, context));
			checkBox.setChecked(items.get(position).getcheckedItem());
			break;
		case 1:

			// A new manager is made on each bind, but it shares the static BitmapUtils map.
			CacheManager cacheManager = new CacheManager(context);
			iconView.setImageResource(items.get(position).getpicture());
			// Restores a version-check spin that is still running after this view was recycled.
			iconView.setAnimation(items.get(position).getmAnimation());
			switch (position - typeThresholds[0]) {
			case 1:

				// Walks the whole cache directory on every bind of this row, that is position 7
				// with a threshold of 6.
				double cacheSize = cacheManager.getCacheSize();
				if (cacheSize != 0) {

					titleView.setText(items.get(position).gettextid() + "("
							+ cacheSize + "MB)");
				} else {

					titleView.setText(items.get(position).gettextid());
				}
				break;
			case 3:

				titleView.setText(items.get(position).gettextid() + "(当前版本:"
						+ CacheManager.getVersionName(context) + ")");
				break;
			default:

				titleView.setText(items.get(position).gettextid());
					break;
			}
			itemLayout.setOnClickListener(new ItemClickListener(this, position,
					context, cacheManager, items));
			break;
		}

		// For example, position 2 gets the frame and position 3 gets the line.
		if (1 == result[position]) {
			layoutContainer.setBackgroundResource(R.drawable.setup_item_frame);
		} else {
			layoutContainer.setBackgroundResource(R.drawable.setup_item_line);
		}
	}

	/**
	 * 存储设置选项选中状态
	 * 
	 * @param position
	 * @param isChecked
	 * @param context
	 */
	public void setOption(int position, Boolean isChecked, Context context) {

		// Positions other than 0 to 5 fall through without saving anything.
		switch (position) {

		case 0:

			SettingsPrefs.getInstance(context).setInstall(isChecked);
			break;
		case 1:

			SettingsPrefs.getInstance(context).setDeleteApk(isChecked);
			break;
		case 2:

			SettingsPrefs.getInstance(context).setSound(isChecked);
			break;
		case 3:

			SettingsPrefs.getInstance(context).setShake(isChecked);
			break;
		case 4:

			SettingsPrefs.getInstance(context).setUpdate(isChecked);
			break;
		case 5:

			SettingsPrefs.getInstance(context).setPrompt(isChecked);
			break;
		}
	}

	/**
	 * 读取设置激活状态
	 * 
	 * @param position
	 * @param context
	 * @return 激活状态
	 */
	public static boolean getOption(int position, Context context) {

		// Stays false for any position that has no preference.
		boolean isTrue = false;
		switch (position) {

		case 0:

			isTrue = SettingsPrefs.getInstance(context).getInstall();
			break;
		case 1:

			isTrue = SettingsPrefs.getInstance(context).getDeleteApk();
			break;
		case 2:

			isTrue = SettingsPrefs.getInstance(context).getSound();
			break;
		case 3:

			isTrue = SettingsPrefs.getInstance(context).getShake();
			break;
		case 4:

			isTrue = SettingsPrefs.getInstance(context).getUpdate();
			break;
		case 5:

			isTrue = SettingsPrefs.getInstance(context).getPrompt();
			break;
		}
		return isTrue;
	}

}
