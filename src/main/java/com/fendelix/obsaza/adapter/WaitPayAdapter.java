/*
 * Lists unpaid orders, one row per WaitPayBean, with product image, title, colour and size, both
 * prices and quantity. The order status decides how the row looks and what its two buttons do:
 * status 0 gets a pay button and a cancel action, while statuses 1 and 2 get only a delete action.
 * Each action is a WaitPayClickListener. It keeps the row position and an order id, and for cancel
 * or delete also the request url and action name, which the confirm dialog and network callback
 * read back later.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.WaitPayBean;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.List;

import org.FendeLix.R;

public class WaitPayAdapter extends BaseAdapter {
	/**
	 * Package-visible because the click listener and the request callback read these through their
	 * outer references.
	 */
	Context context;
	List<WaitPayBean> items;
	SwitchCallback listener;
    private BitmapUtils imageLoader;
	public WaitPayAdapter(Context context, List<WaitPayBean> items,SwitchCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		//异步加载图像
        imageLoader = BitmapUtilsCache.getBitmapUtils(104,context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaitPayViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_money_item, null);
			holder = new WaitPayViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.pa_name);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.pa_layout);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.pa_fenlei);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.pa_price);
			holder.discountPriceView = (TextView) convertView
					.findViewById(R.id.pa_zprice);
			holder.quantityView = (TextView) convertView
					.findViewById(R.id.pa_znum);
			holder.logisticsView = (TextView) convertView
					.findViewById(R.id.pa_wuliu);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.pa_image);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.pa_sure);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.pa_delete);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.pa_sure);
			convertView.setTag(holder);
		} else {
			holder = (WaitPayViewHolder) convertView.getTag();
		}
		WaitPayBean bean = items.get(position);


		holder.nameView.setText(bean.getProduct_title());
		// Joins colour and size into one label, for example "颜色:red;码数:L".
		String ps = "颜色:"+bean.getOrder_color()+";码数:"+bean.getOrder_size();
		holder.categoryView.setText(ps);
		holder.priceView.setText("$ " + bean.getOrder_gold());//正价
		holder.discountPriceView.setText("$ " + bean.getOrder_buygold());//折后价
		holder.quantityView.setText("x" + bean.getOrder_num());//数量
        imageLoader.display(holder.productImage, bean.getProduct_pic());
		// 交易关闭.订单失效. 确认支付

		switch(Integer.parseInt(bean.getOrder_status())){
			// Integer.parseInt throws NumberFormatException on a non-numeric status, and a number
			// other than 0, 1 or 2 matches no case. For status 0 the pay icon's listener carries
			// the orderid field and no url, while the cancel text carries the id field and the
			// cancel url.
			case 0://可以支付
				holder.actionIcon.setClickable(true);
				holder.logisticsView.setText("有效");
				holder.actionIcon.setImageResource(R.drawable.noplaymoneyno);
				holder.actionIcon.setOnClickListener(new WaitPayClickListener(this,position,bean.getOrder_orderid(),null,null));
				holder.deleteView.setText("取消订单");
				holder.deleteView.setOnClickListener(new WaitPayClickListener(this,position,bean.getOrder_id(), ApiUrls.getCancelOrderUrl(context),"取消订单"));
				break;
			// Statuses 1 and 2 have no pay action. A listener left on the icon by a recycled
			// status-0 row stays attached, but setClickable(false) stops touches from firing it.
			case 1: //订单失效
				holder.actionIcon.setImageResource(R.drawable.noplayorder_shixiao2);
				holder.logisticsView.setText("失效订单");
				holder.deleteView.setText("删除订单");
				holder.deleteView.setOnClickListener(new WaitPayClickListener(this,position,bean.getOrder_id(), ApiUrls.getDeleteSureOrderUrl(context),"删除订单"));
				holder.actionIcon.setClickable(false);
				break;
			case 2://交易关闭
				holder.deleteView.setText("删除订单");
				// actionName is read from the delete text set just above, so it is "删除订单", which
				// later decides the flag sent on success.
				holder.deleteView.setOnClickListener(new WaitPayClickListener(this,position,bean.getOrder_id(), ApiUrls.getDeleteSureOrderUrl(context),holder.deleteView.getText().toString()));
				holder.logisticsView.setText("交易关闭");
				holder.actionIcon.setImageResource(R.drawable.noplayorder_guanbi);
				holder.actionIcon.setClickable(false);
				break;
		}
		return convertView;
	}

}
