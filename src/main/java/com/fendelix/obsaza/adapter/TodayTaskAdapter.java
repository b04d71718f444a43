/*
 * Shows TodayTaskInfo rows with an icon, text, score, prompt and button label, reusing rows
 * through a StoreViewHolder kept in the view tag. A row named "gold_task" hides its text button
 * and shows an icon in its place. Each bind attaches a TaskClickListener with the current position
 * to the button.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.TodayTaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class TodayTaskAdapter extends BaseAdapter {

	/**
	 * The empty list here is replaced by the constructor's argument, so the caller's list is the
	 * one used afterwards.
	 */
	List<TodayTaskInfo> tasks = new ArrayList<>();
	Context context;
	private BitmapUtils bitmapUtils;

	public TodayTaskAdapter(Context context, List<TodayTaskInfo> tasks) {
		this.tasks = tasks;
		this.context = context;
		// The loader is built from the application context rather than the Activity. RGB_565
		// stores 2 bytes per pixel instead of 4, so a 100 by 100 icon takes 20,000 bytes rather
		// than 40,000.
		bitmapUtils = new BitmapUtils(context.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.fendelix_loading);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fendelix_fail);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// Both branches give the list size, which is 0 for an empty list.
		if (tasks.size() > 0)
			return tasks.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the TodayTaskInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StoreViewHolder holder;
		// Subviews are looked up only when a row is inflated; a reused row returns its holder
		// through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_task_item, null);
			holder = new StoreViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.recommend_task_lay);
			holder.image = (ImageView) convertView.findViewById(R.id.recommend_task_ico);
			holder.title = (TextView) convertView.findViewById(R.id.recommend_task_text);
			holder.subtitle = (TextView) convertView.findViewById(R.id.recommend_task_reward);
			holder.price = (TextView) convertView.findViewById(R.id.recommend_task_prompt);
			holder.icon = (ImageView) convertView.findViewById(R.id.recommend_task_down);
			holder.rootView = convertView.findViewById(R.id.recommend_task_line);
			holder.count = (TextView) convertView.findViewById(R.id.recommend_task_btn);
			convertView.setTag(holder);
		} else
			holder = (StoreViewHolder) convertView.getTag();
		bitmapUtils.display(holder.image, tasks.get(position).getIco());
		holder.title.setText(tasks.get(position).getText());
		holder.subtitle.setText(tasks.get(position).getScore());
		holder.price.setText(tasks.get(position).getStr());
		holder.count.setText(tasks.get(position).getButton());
		// equals is called on getName's result, so a task with a null name throws here. Both
		// branches set visibility explicitly, so a reused row never keeps the previous task's
		// choice.
		if (tasks.get(position).getName().equals("gold_task")) {
			holder.count.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind so that a reused row acts on its new position.
		holder.count.setOnClickListener(new TaskClickListener(this, position));
		return convertView;
	}
}
