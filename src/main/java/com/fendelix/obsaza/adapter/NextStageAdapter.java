/*
 * Shows flash-sale entries in a list, one row per NextStageData, bound through the shared
 * ViewHolder. The status string picks one of three row looks: "0" for not yet started, "1" for in
 * progress, and anything else for ended. Each look sets the overlay tint, the label background and
 * text, and the prefix placed before the start time. The showtime, title and picture are then set
 * the same way for every row.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendelix.obsaza.bean.NextStageData;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

public class NextStageAdapter extends BaseAdapter{
	
	  private List<NextStageData> items ;
	  Context context;
	  
	  public NextStageAdapter(Context context,List<NextStageData> items) {
		 this.items = items;
		 this.context = context;
	 }	

	@Override
	public int getCount() {
		return items.size();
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
		final ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.next_stage_activity_listitem , position);
		bindItem(holder, position);
		return holder.getConvertView();
	}

	public void bindItem(ViewHolder holder,int position) {
		
		// This holds the start-time string shown after the status prefix; for example, status "1"
		// with "10:00" gives "仅剩：10:00".
		String title = items.get(position).getSnapup_startime();
		String situation = items.get(position).getSnapup_status();
		// situation must be non-null, since equals is called on it.
		if (situation.equals("0")) {
			holder.setVisibility(R.id.buying_number, View.GONE); //隐藏抢购人数
			holder.setVisibility(R.id.fuzzy_fabric, View.VISIBLE); //显示虚化彩
			// In ARGB, alpha 0x77 leaves a partly transparent gray overlay over the picture. The
			// in-progress branch uses alpha 0x00, which makes the overlay fully transparent, so
			// only active sales show the picture unshaded.
			holder.setBackgroundColor(R.id.fuzzy_fabric, 0x77dddddd);
			holder.setBackgroundResource(R.id.buying_soon_sale,  R.drawable.couplel_round_black);
			holder.setText(R.id.buying_soon_sale, "即将开售");
			holder.setText(R.id.buying_time_soon, "即将开始："+title);
		}else if (situation.equals("1")) {
			holder.setVisibility(R.id.buying_number, View.GONE); //隐藏抢购人数
			holder.setVisibility(R.id.fuzzy_fabric, View.VISIBLE); //显示虚化彩
			holder.setBackgroundColor(R.id.fuzzy_fabric, 0x00dddddd);
			holder.setBackgroundResource(R.id.buying_soon_sale,  R.drawable.couplel_round_red);
			holder.setText(R.id.buying_soon_sale, "抢购中...");
			holder.setText(R.id.buying_time_soon, "仅剩："+title);
		}else {
			holder.setVisibility(R.id.buying_number, View.GONE); //隐藏抢购人数
			holder.setVisibility(R.id.fuzzy_fabric, View.VISIBLE); //显示虚化彩
			holder.setBackgroundColor(R.id.fuzzy_fabric, 0x77dddddd);
			holder.setBackgroundResource(R.id.buying_soon_sale,  R.drawable.couplel_round_black);
			holder.setText(R.id.buying_soon_sale, "活动结束");
			holder.setText(R.id.buying_time_soon, "开始："+title);
		}
	
		holder.setText(R.id.buying_time_sale, items.get(position).getSnapup_showtime());
		holder.setText(R.id.commodity_details,items.get(position).getSnapup_title());
		holder.loadImage(R.id.fuzzy_pic, items.get(position).getSnapup_pic(), 101);
	}


}
