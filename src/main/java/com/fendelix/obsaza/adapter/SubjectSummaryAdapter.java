/*
 * Shows a list of topic summaries, one row per SubjectSummaryBean. It inflates
 * subject_summary_soft_item only when there is no convertView and keeps its widgets in a
 * SubjectViewHolder tag. Each getView first reports the position to the ProgressCallback. It then
 * binds the picture, title, introduction and a software or game label.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.SubjectSummaryBean;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**专区汇总的适配器*/
public class SubjectSummaryAdapter extends BaseAdapter{

	/**
	 * The empty list is replaced by the constructor's argument, so a null argument leaves subjects
	 * null.
	 */
	private List<SubjectSummaryBean> subjects = new ArrayList<SubjectSummaryBean>();
	private Context context;
	private ProgressCallback callback;
	private BitmapUtils imageLoader;
	public SubjectSummaryAdapter(Context context,List<SubjectSummaryBean> bean, ProgressCallback progressCallback) {
		this.context = context;
		this.subjects = bean;
		this.callback = progressCallback;
		imageLoader = BitmapUtilsCache.getBitmapUtils(101, context);
	}
	@Override
	public int getCount() {
		// A size is never negative, so this always equals subjects.size().
		return subjects.size() >0?subjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean, and getItemId below always returns 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runs on every bind, including rebinds while scrolling, so the callback sees positions in
		// whatever order the list asks for them.
		callback.onProgress(position);
		SubjectViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_summary_soft_item, null);
			holder = new SubjectViewHolder(this);
			holder.type = (TextView) convertView.findViewById(R.id.subject_type);
			holder.title = (TextView) convertView.findViewById(R.id.subject_title);
			holder.introduce = (TextView) convertView.findViewById(R.id.subject_introduce);
			holder.image = (ImageView) convertView.findViewById(R.id.subject_image);
			convertView.setTag(holder);
		}else{
			holder = (SubjectViewHolder) convertView.getTag();
		}
		imageLoader.display(holder.image, subjects.get(position).getTopic_imgpic());
		holder.title.setText(subjects.get(position).getTopic_title());
		holder.introduce.setText(subjects.get(position).getTopic_introduce());
		// Type "1" shows 软件; any other value, such as "2" or an empty string, shows 游戏, and null
		// throws.
		if(subjects.get(position).getTopic_type().equals("1")){
			holder.type.setText("软件");
		}else{
			holder.type.setText("游戏");
		}
		return convertView;
	}

}
