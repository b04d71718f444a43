/*
 * Shows a list of jokes, each with a title, body, source and a row of comma-separated mark tags.
 * Each bind resets the body to the collapsed five-line state. It also attaches a
 * JokeToggleClickListener holding that row's JokeViewHolder, so expanding applies to one visible
 * row and does not survive the row being rebound.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.SubjectSummaryJokeBean;
import com.fendelix.obsaza.interfac.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class SubjectJokeAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectSummaryJokeBean> jokes = new ArrayList<SubjectSummaryJokeBean>();
	private boolean expanded = false;
	private ProgressCallback listener;
	public SubjectJokeAdapter(Context context,List<SubjectSummaryJokeBean> jokes, ProgressCallback listener) {
		this.context = context;
		this.jokes = jokes;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return jokes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the joke bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JokeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subject_summary_joke_item, null);
			holder = new JokeViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.subject_joke_title);
			holder.bodyView = (TextView) convertView
					.findViewById(R.id.subject_joke_body);
			holder.whoView = (TextView) convertView
					.findViewById(R.id.subject_joke_who);
			holder.updownIcon = (ImageView) convertView
					.findViewById(R.id.subject_joke_updown);
			holder.markLayout = (LinearLayout) convertView
					.findViewById(R.id.subject_joke_mark);
			holder.clickLayout = (LinearLayout) convertView
					.findViewById(R.id.subject_joke_onclick_lay);
			convertView.setTag(holder);
		} else {
			holder = (JokeViewHolder) convertView.getTag();
		}
		// A recycled row may still be expanded from an earlier joke, so the collapsed state is
		// restored before the new text goes in.
		holder.bodyView.setMaxLines(5);
		holder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
		holder.updownIcon.setBackgroundResource(R.drawable.btn_down);
		holder.titleView.setText(jokes.get(position).getJoke_title());
		holder.bodyView.setText(jokes.get(position).getJoke_body());
		holder.whoView.setText("来源："+jokes.get(position).getJoke_who());
		// The listener reads the holder's views at click time, so it always toggles whatever joke
		// the row currently shows.
		holder.clickLayout.setOnClickListener(new JokeToggleClickListener(this,
				holder));

		// 复用的视图可能还带着上一条的标签
		holder.markLayout.removeAllViews();
		// A null or empty mark string adds no tags.
		if (jokes.get(position).getJoke_mark() != null
				&& !jokes.get(position).getJoke_mark().equals("")) {
			// split drops trailing empty strings but keeps inner ones: "funny,short," yields two
			// tags, while "funny,,short" yields three with an empty middle tag.
			String[] ss = jokes.get(position).getJoke_mark().split(",");
			for (int j = 0; j < ss.length; j++) {
				// Each tag view is inflated new on every bind, so a row costs one inflate per mark
				// each time it is shown.
				View markView = LayoutInflater.from(context).inflate(
						R.layout.subject_summary_joke_mark, null);
				TextView textView = (TextView) markView
						.findViewById(R.id.subject_joke_mark_item);
				textView.setText(ss[j]);
				holder.markLayout.addView(markView);
			}
		}
		return convertView;
	}


}
