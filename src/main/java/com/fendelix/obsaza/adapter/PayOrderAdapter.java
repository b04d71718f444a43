/*
 * Lists paid orders, binding each YesPayBean to a reused row and using order_status to decide
 * which buttons show, what they display and which listener each gets. Button handlers hold the
 * adapter and call back into showAppraise or deleteOrder. deleteOrder sends a POST whose
 * DeleteOrderCallBack reports success to the SwitchCallback and leaves any list update to the
 * caller. context and listener are package-visible because those handler classes read them.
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.List;

import org.FendeLix.R;

/**
 * 付款订单Adapter
 */
public class PayOrderAdapter extends BaseAdapter {
	private List<YesPayBean> orders;
	Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * May be null; DeleteOrderCallBack then skips both the success toast and the callback.
	 */
	SwitchCallback listener;

	public PayOrderAdapter(Context context, List<YesPayBean> orders, SwitchCallback listener) {
		this.context = context;
		this.orders = orders;
		this.listener = listener;
		// The image loader comes from BitmapUtilsCache rather than being built here.
		bitmapUtils = BitmapUtilsCache.getBitmapUtils(104, context);
	}

	@Override
	public int getCount() {
		return orders.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayOrderViewHolder holder;
		// A new row is inflated and its subviews are looked up only when there is no view to
		// reuse. Later binds get the PayOrderViewHolder back from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_money_item, null);
			holder = new PayOrderViewHolder(this);
			holder.productName = (TextView) convertView.findViewById(R.id.pa_name);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.pa_layout);
			holder.category = (TextView) convertView.findViewById(R.id.pa_fenlei);
			holder.price = (TextView) convertView.findViewById(R.id.pa_price);
			holder.zPrice = (TextView) convertView.findViewById(R.id.pa_zprice);
			holder.zNum = (TextView) convertView.findViewById(R.id.pa_znum);
			holder.logistics = (TextView) convertView.findViewById(R.id.pa_wuliu);
			holder.productImage = (ImageView) convertView.findViewById(R.id.pa_image);
			holder.sureButton = (ImageView) convertView.findViewById(R.id.pa_sure);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.pa_delete);
			holder.sureButton = (ImageView) convertView.findViewById(R.id.pa_sure);
			holder.noButton = (ImageView) convertView.findViewById(R.id.pa_no);
			convertView.setTag(holder);
		} else
			holder = (PayOrderViewHolder) convertView.getTag();
		final YesPayBean bean = orders.get(position);
		holder.productName.setText(bean.getProduct_title());
		// The placeholder appears only when both the carrier name and the tracking id are empty.
		// Name "X" with an empty id shows as "X:". A null from either getter throws here.
		if (bean.getOrder_wuliuname().length() == 0 && bean.getOrder_wuliuid().length() == 0) {
			holder.logistics.setText("暂时没有物流信息");
		} else {
			holder.logistics.setText(bean.getOrder_wuliuname() + ":" + bean.getOrder_wuliuid());
		}
		// Colour and size are joined into one line, so red and 42 show as "颜色:red;码数:42".
		String type = "颜色:" + bean.getOrder_color() + ";" + "码数:" + bean.getOrder_size();
		holder.category.setText(type);
		holder.price.setText("$ " + bean.getOrder_gold());
		holder.zPrice.setText("$ " + bean.getOrder_buygold());
		holder.zNum.setText("x" + bean.getOrder_num());
		bitmapUtils.display(holder.productImage, bean.getProduct_pic());
		// order_status must be numeric text, because parseInt throws NumberFormatException
		// otherwise. A value outside 1 to 7 changes no buttons, so a reused row keeps what its
		// last binding set.
		switch (Integer.parseInt(bean.getOrder_status())) {
			// Status 1: pa_no is visible and routes through OrderButtonClickListener to the
			// appraise dialog, pa_sure is not clickable, and the text button is hidden.
			case 1:
				holder.noButton.setVisibility(View.VISIBLE);
				holder.noButton.setImageResource(R.drawable.ypm_sqtk1);
				holder.sureButton.setImageResource(R.drawable.ypm_qrsh);
				holder.sureButton.setClickable(false);
				holder.deleteButton.setVisibility(View.GONE);
				holder.noButton.setOnClickListener(new OrderButtonClickListener(this, bean, position));
				break;
			// Status 2: pa_sure is clickable and leads through OrderButtonClickListener to
			// CodeActivity, and the text button opens tracking through LogisticsClickListener.
			case 2:
				holder.noButton.setVisibility(View.INVISIBLE);
				holder.sureButton.setImageResource(R.drawable.ypm_qrsh1);
				holder.sureButton.setClickable(true);
				holder.sureButton.setOnClickListener(new OrderButtonClickListener(this, bean, position));
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("查看物流");
				holder.deleteButton.setOnClickListener(new LogisticsClickListener(this, bean));
				break;
			// Status 3: the text button takes the delete-confirm path, and pa_no opens
			// ProductEvaluateActivity.
			case 3:
				holder.noButton.setVisibility(View.VISIBLE);
				holder.noButton.setImageResource(R.drawable.ypm_wpj);
				holder.sureButton.setImageResource(R.drawable.ypm_ysh);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
				holder.sureButton.setClickable(false);
				// 删除按钮
				holder.deleteButton.setOnClickListener(new OrderButtonClickListener(this, bean, position));
				holder.noButton.setOnClickListener(new EvaluateClickListener(this, bean));
				break;
			// Status 4: pa_no is hidden, and the text button cancels the refund through
			// CancelRefundClickListener.
			case 4:
				holder.noButton.setVisibility(View.INVISIBLE);
				holder.sureButton.setImageResource(R.drawable.ypm_zztk);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("取消退款");
				holder.sureButton.setClickable(false);
				holder.deleteButton.setOnClickListener(new CancelRefundClickListener(this, bean, position));
				break;
			// Status 5: the text button is hidden, and pa_no opens customer contact.
			case 5:
				holder.sureButton.setImageResource(R.drawable.ypm_tksb);
				holder.noButton.setImageResource(R.drawable.ypm_lxkh);
				holder.noButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
				holder.sureButton.setClickable(false);
				holder.noButton.setOnClickListener(new ContactCustomerClickListener(this));
				break;
			// Status 6: only the text button acts, and it takes the delete-confirm path.
			case 6:
				holder.noButton.setVisibility(View.INVISIBLE);
				holder.sureButton.setImageResource(R.drawable.ypm_tkcg);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
				holder.sureButton.setClickable(false);
				holder.deleteButton.setOnClickListener(new OrderButtonClickListener(this, bean, position));
				break;
			case 7:
				holder.noButton.setVisibility(View.VISIBLE);
				holder.noButton.setImageResource(R.drawable.ypm_ypj);
				holder.sureButton.setImageResource(R.drawable.ypm_jycg1);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
				// Clearing the listener stops a handler left by an earlier binding of this reused
				// row from firing on the visible pa_no image.
				holder.noButton.setOnClickListener(null);
				holder.sureButton.setClickable(false);
				holder.deleteButton.setOnClickListener(new OrderButtonClickListener(this, bean, position));
				break;

			default:
				break;
		}
		return convertView;
	}

	/**
	 * The dialog's callback opens the appraise screen for moid, and OrderButtonClickListener calls
	 * this for the pa_no button.
	 */
	public void showAppraise(final String moid) {
		DialogHelper.showDialog(context, 106, null, new AppraiseCallback(this, moid));
	}

	/**
	 * Shared by delete and cancel-refund. The caller passes a URL that is already signed, and
	 * cancelRefund picks which toast and switch value the reply reports.
	 */
	public void deleteOrder(final int position, String url, final boolean cancelRefund) {
		AppLogger.logError("删除已付款的订单url", url);
		//请求网络
		HttpUtils httpUtils = new HttpUtils();
		// position and cancelRefund travel with the callback, so the asynchronous reply is
		// reported for the row that sent the request.
		httpUtils.send(HttpMethod.POST, url, new DeleteOrderCallBack(this, cancelRefund, position));
	}
}
