package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.obsaza.bean.GoldReceiveBean;
import com.fendelix.obsaza.personal.GoldReceiveAct;
import com.fendelix.obsaza.tools.ToastHandler;
import com.fendelix.obsaza.view.GoldDetailsItem;

import java.util.List;

import org.FendeLix.R;

/**
 * 金币领取列表适配器：每个已安装应用一行，点击展开每天的领取详情
 */
public class GoldReceiveAdapter extends BaseAdapter {
	Context context;
	List<GoldReceiveBean> beans;
	/**
	 * 当前展开详情的位置，-1 表示没有
	 */
	int selectedPosition = -1;
	private ListView listView;

	public GoldReceiveAdapter(GoldReceiveAct activity, List<GoldReceiveBean> beans, ToastHandler handler) {
		this.context = activity;
		this.beans = beans;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setData(List<GoldReceiveBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();
		if (selectedPosition >= beans.size()) {
			selectedPosition = -1;
			listView.setSelection(0);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoldDetailsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gold_receive_item, null);
			holder = new GoldDetailsHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.gold_receive_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.gold_receive_name);
			holder.countText = (TextView) convertView.findViewById(R.id.gold_receive_count);
			holder.rewardText = (TextView) convertView.findViewById(R.id.gold_open_apk);
			holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.gold_layout_onclick);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.gold_receive_arrow);
			holder.detailsItem = (GoldDetailsItem) convertView.findViewById(R.id.gold_details_item);
			convertView.setTag(holder);
		} else {
			holder = (GoldDetailsHolder) convertView.getTag();
		}
		GoldReceiveBean bean = beans.get(position);
		holder.icon.setImageDrawable(bean.getmIco());
		holder.titleText.setText(bean.getmApkName());
		int receive = Integer.parseInt(bean.getReceive());
		holder.countText.setText(receive > 0 ? "可领取" + receive + "金币" : "暂无可领取金币");
		if (bean.getItems() != null && bean.getItems().size() >= 3) {
			holder.detailsItem.setDataToView(bean.getItems());
		}
		holder.detailsItem.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
		holder.arrowImage.setImageResource(bean.isShow() ? R.drawable.btn_up : R.drawable.btn_down);
		holder.rewardText.setOnClickListener(new GoldItemClickListener(this, beans, position));
		holder.detailsLayout.setOnClickListener(new GoldItemClickListener(this, holder, position));
		return convertView;
	}
}
