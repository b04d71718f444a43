/*
 * Feeds the SetupData list to the ListView in two row types. Positions below the first threshold
 * use the checkbox layout, and the rest use the clickable-row layout. Each inflated view keeps a
 * SetupViewHolder in its tag, and the holder does all the binding and installs the listeners.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendelix.obsaza.bean.SetupData;

import java.util.List;

import org.FendeLix.R;

/**
 * 设置页面的适配器
 * 
 *
 */
class SetupAdapter extends BaseAdapter {

	final int[] layoutIds = { R.layout.setup_list1_item,
			R.layout.setup_list2_item };
	/**
	 * Only the first value splits the types, so positions 0 to 5 are checkbox rows and 6 and up
	 * are click rows; elsewhere only the array length is read.
	 */
	final int[] typeThresholds = { 6, 11 }; // 每一类数据的结束位置，比如第一类是0~5，第二类是6~10,目前是这一页面目前是这样的
	final int typeOne = 0; // 每一类的标号
	final int typeTwo = 1;

	Context context;
	private List<SetupData> items;

	LayoutInflater inflater;

	public SetupAdapter(List<SetupData> items, Context context) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every item reports id 0, so the ids do not tell rows apart.
		return 0;
	}

	/**
	 * 这里要告诉ListView每一项的类型，从0开始
	 */
	@Override
	public int getItemViewType(int position) {

		if (position < typeThresholds[0]) {

			return typeOne;
		} else {

			return typeTwo;
		}
	}

	@Override
	public int getViewTypeCount() {

		// Two types, matching the two entries in layoutIds and the values returned by
		// getItemViewType.
		return typeThresholds.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position); // 获取种类
		SetupViewHolder holder = null;

		// Since the view types are declared, ListView hands back only a convertView of the same
		// type, so the cast holder matches the type.
		if (null == convertView) {

			convertView = inflater.inflate(layoutIds[type], parent, false);
			holder = new SetupViewHolder(convertView, type, typeThresholds);
			convertView.setTag(holder);
		} else {

			holder = (SetupViewHolder) convertView.getTag();
		}

		holder.bind(position, items, context, type);
		return convertView;
	}

}
