/*
 * Feeds result rows, each a map with appname and appid keys, into a list. A row's title opens the
 * details screen for that app, and its picture puts the appname back into the search box.
 */
package com.fendelix.obsaza.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.FendeLix.R;

class SearchResultAdapter extends BaseAdapter {
	final SoftSearchActivity activity;
	private LayoutInflater inflater;
	List<Map<String,String>> items;
	/**
	 * The raw List is used as maps of strings without a check; a null list shows zero rows.
	 */
	SearchResultAdapter(SoftSearchActivity activity, Context context,List arrayList) {
		super();
		this.activity = activity;
		items=arrayList;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items!=null?items.size():0;	
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		// A recycled row keeps its holder in its tag, so findViewById runs only for newly inflated
		// rows.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.search_listview_item, null);
			holder=new ResultViewHolder(this);
			holder.title=(TextView) convertView.findViewById(R.id.search_list_text);
			holder.picture=(ImageView) convertView.findViewById(R.id.search_list_pic);
			convertView.setTag(holder);
		} else {
			holder=(ResultViewHolder)convertView.getTag();
		}
		//加载内容数据
		holder.title.setText(items.get(position).get("appname"));
		// The tag carries the appname for AdapterKeywordClickListener to read.
		holder.picture.setTag(items.get(position).get("appname").toString());
		
		//监听
		holder.picture.setOnClickListener(new AdapterKeywordClickListener(this));
		// Listeners are recreated on every bind, so a recycled row acts on its current position,
		// not the one it was first made for.
		holder.title.setOnClickListener(new AdapterItemClickListener(this,position));

		return convertView;
	}
}
