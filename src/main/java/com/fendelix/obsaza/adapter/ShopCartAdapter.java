/*
 * Lists shopping-cart items using a hand-built holder. getView inflates shop_cart_item only when
 * there is no convertView, keeps its widgets in a CartItemHolder tag, then rebinds text, image and
 * listeners from the bean at that position. Checkbox taps and confirmed deletions both report to
 * the SwitchCallback given at construction. Edit taps open a popup wired to the ProductCallback
 * set through setListener.
 */
package com.fendelix.obsaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.interfac.ProductCallback;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.List;

import org.FendeLix.R;

public class ShopCartAdapter extends BaseAdapter{
	/*商城和购物车数据列表*/
	private List<ShopCartBean> items;
	/**
	 * context, listener and callback are package-private because CartItemClickListener,
	 * CartCheckListener and the delete classes read them directly.
	 */
	Context context;
	private BitmapUtils imageLoader;
	private LayoutInflater inflater = null;
	/**
	 * Null until setListener is called; an edit tap before that passes null into the popup.
	 */
	ProductCallback listener;
	SwitchCallback callback;
	public ShopCartAdapter(Context context, List<ShopCartBean> items,SwitchCallback callback) {
		this.context = context;
		this.callback = callback;
		this.items = items;
		// The cast means the context must be an Activity, or construction throws
		// ClassCastException.
		inflater = LayoutInflater.from((Activity)context);
		imageLoader = BitmapUtilsCache.getBitmapUtils(104, context);
	}
	public void setListener(ProductCallback listener){
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Always null, so callers must read beans from their own list.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartItemHolder holder;
		if(convertView ==null){
			holder = new CartItemHolder(this);
			convertView =inflater.inflate(R.layout.shop_cart_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.sc_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			holder.image = (ImageView) convertView.findViewById(R.id.sc_image);
			holder.price = (TextView) convertView.findViewById(R.id.sc_price);
			holder.goldPrice = (TextView) convertView.findViewById(R.id.sc_num);
			holder.count = (TextView) convertView.findViewById(R.id.sc_znum);
			holder.category = (TextView) convertView.findViewById(R.id.sc_fenlei);
			holder.editButton = (TextView) convertView.findViewById(R.id.sc_bianji);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.sc_delete);
			convertView.setTag(holder);
		}else{
			holder = (CartItemHolder) convertView.getTag();
		}
		final ShopCartBean bean = items.get(position); 
		holder.name.setText(bean.getProduct_title());
		//分类
		String categorString = "颜色:" + bean.getCart_color() + ";" + "码数:" + bean.getCart_size();
		holder.category.setText(categorString);
		//金额
		holder.goldPrice.setText("$ " + bean.getCart_gold());
		//价格
		holder.price.setText("$ " + bean.getCart_buygold());
		holder.count.setText("x" + bean.getCart_num());
		// The delete listener is set on every row, whatever its status.
		holder.deleteButton.setOnClickListener(new CartItemClickListener(this, bean.getCart_id(),bean,position));
		// Only status "0" is editable; e.g. status "1" shows 宝贝失效 with no edit listener, and a
		// null status throws.
		if(bean.getCart_status().equals("0")){
			holder.editButton.setOnClickListener(new CartItemClickListener(this, bean.getCart_id(),bean,position));
			holder.editButton.setText("编辑");
		}else{
			//复用的视图不能保留上一个条目的编辑监听
			holder.editButton.setOnClickListener(null);
			holder.editButton.setText("宝贝失效");
		}
		// A new listener is built on each bind, so a recycled checkbox reports the position it now
		// shows.
		holder.checkBox.setOnClickListener(new CartCheckListener(this, position, bean));
		// setChecked does not fire the click listener set above, so rebinding reports no change.
		holder.checkBox.setChecked(bean.isYes_no());
		imageLoader.display(holder.image, bean.getProduct_pic());
		return convertView;
	}
	public void deleteItem(String id, int position){
		// Nothing is sent to the server here; the request goes out only from CartDeleteConfirm
		// after the dialog's button callback.
		DialogHelper.showDialog(context, 105, null, new CartDeleteConfirm(this, id, position));
	}
}
