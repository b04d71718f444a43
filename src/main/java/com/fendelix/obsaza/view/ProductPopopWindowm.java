package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.interfac.ProductCallback;
import com.fendelix.obsaza.shop.ProductBuyActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.HashMap;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品颜色、尺码、数量和抵用券的弹出框：加入购物车、立即购买或修改购物车中的商品。
 * 可选项取自服务器商品信息的 product_message：{"color":[..],"size":[..],"coupon":[{coupon_id,coupon_money,coupon_title}]}
 */
public class ProductPopopWindowm implements View.OnClickListener {
	private static final int MODE_BUY = 0;
	private static final int MODE_ADD = 1;
	private static final int MODE_EDIT = 2;

	private Context context;
	private int mode;
	private String productId;
	private ShopCartBean cartBean;
	private int position;
	private ProductBean product;
	private ProductCallback callback;
	private PopupWindow popupWindow;
	private View contentView;
	private RadioGroup colorGroup;
	private RadioGroup sizeGroup;
	private RadioGroup couponGroup;
	private TextView numView;
	private Button sureButton;
	private int number = 1;
	private int stock = -1;

	public ProductPopopWindowm(Context context, View anchor, ProductBean product, boolean addToCart) {
		this.context = context;
		this.mode = addToCart ? MODE_ADD : MODE_BUY;
		this.productId = product.getProduct_id();
		show(anchor);
	}

	public ProductPopopWindowm(Context context, View anchor, int position, ShopCartBean bean) {
		this.context = context;
		this.mode = MODE_EDIT;
		this.position = position;
		this.cartBean = bean;
		this.productId = bean.getProduct_id();
		number = parseInt(bean.getCart_num(), 1);
		show(anchor);
	}

	public void setProductCallback(ProductCallback callback) {
		this.callback = callback;
	}

	private void show(View anchor) {
		contentView = LayoutInflater.from(context).inflate(R.layout.product_popup_window, null);
		colorGroup = (RadioGroup) contentView.findViewById(R.id.popup_color);
		sizeGroup = (RadioGroup) contentView.findViewById(R.id.popup_size);
		couponGroup = (RadioGroup) contentView.findViewById(R.id.popup_coupon);
		numView = (TextView) contentView.findViewById(R.id.popup_num);
		sureButton = (Button) contentView.findViewById(R.id.popup_sure);
		sureButton.setText(mode == MODE_ADD ? "加入购物车" : mode == MODE_EDIT ? "确定修改" : "立即购买");
		sureButton.setEnabled(false);
		numView.setText(String.valueOf(number));
		contentView.findViewById(R.id.popup_close).setOnClickListener(this);
		contentView.findViewById(R.id.popup_minus).setOnClickListener(this);
		contentView.findViewById(R.id.popup_plus).setOnClickListener(this);
		contentView.findViewById(R.id.popup_sizeurl).setOnClickListener(this);
		sureButton.setOnClickListener(this);

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		loadProduct();
	}

	/** 读取商品信息（颜色、尺码、库存、抵用券） */
	private void loadProduct() {
		String url = RequestSigner.signUrl(ApiUrls.getProductInfoUrl(context) + productId);
		new HttpUtils().send(HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				showProduct(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showShort(context, "网络已断开,请连接网络");
				popupWindow.dismiss();
			}
		});
	}

	private void showProduct(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("error");
			if (!code.equals(String.valueOf(100000))) {
				ResponseCodeHandler.getInstance(context).handleCode(code, true);
				popupWindow.dismiss();
				return;
			}
			product = GsonUtil.fromJson(json.getString("items"), ProductBean.class);
			BitmapUtilsCache.getBitmapUtils(104, context).display((ImageView) contentView.findViewById(R.id.popup_pic), product.getProduct_pic());
			((TextView) contentView.findViewById(R.id.popup_title)).setText(product.getProduct_title());
			((TextView) contentView.findViewById(R.id.popup_price)).setText("$ " + product.getProduct_gold());
			stock = parseInt(product.getProduct_number(), -1);
			((TextView) contentView.findViewById(R.id.popup_stock)).setText("库存:" + product.getProduct_number());
			JSONObject options = TextUtils.isEmpty(product.getProduct_message()) ? new JSONObject() : new JSONObject(product.getProduct_message());
			addOptions(colorGroup, options.optJSONArray("color"), cartBean == null ? null : cartBean.getCart_color());
			addOptions(sizeGroup, options.optJSONArray("size"), cartBean == null ? null : cartBean.getCart_size());
			JSONArray coupons = options.optJSONArray("coupon");
			addOption(couponGroup, "不使用", null, true);
			for (int i = 0; coupons != null && i < coupons.length(); i++) {
				JSONObject coupon = coupons.getJSONObject(i);
				addOption(couponGroup, coupon.getString("coupon_title"), coupon,
						cartBean != null && coupon.getString("coupon_id").equals(cartBean.getCoupon_id()));
			}
			if (stock >= 0 && number > stock) {
				number = Math.max(stock, 1);
				numView.setText(String.valueOf(number));
			}
			sureButton.setEnabled(true);
		} catch (JSONException e) {
			e.printStackTrace();
			popupWindow.dismiss();
		}
	}

	/** 每个选项一个单选按钮，默认选中 selected（没有则第一个） */
	private void addOptions(RadioGroup group, JSONArray values, String selected) throws JSONException {
		for (int i = 0; values != null && i < values.length(); i++) {
			String value = values.getString(i);
			addOption(group, value, value, i == 0 || value.equals(selected));
		}
	}

	private void addOption(RadioGroup group, String text, Object tag, boolean checked) {
		RadioButton button = new RadioButton(context);
		button.setText(text);
		button.setTag(tag);
		group.addView(button);
		if (checked)
			group.check(button.getId());
	}

	/** 选中项的值，没有可选项时为"随机" */
	private Object selectedTag(RadioGroup group) {
		View checked = group.findViewById(group.getCheckedRadioButtonId());
		if (checked == null)
			return group == couponGroup ? null : "随机";
		return checked.getTag();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_close:
			popupWindow.dismiss();
			break;
		case R.id.popup_minus:
			if (number > 1)
				numView.setText(String.valueOf(--number));
			break;
		case R.id.popup_plus:
			if (stock < 0 || number < stock)
				numView.setText(String.valueOf(++number));
			else
				ToastUtil.showShort(context, "库存不足");
			break;
		case R.id.popup_sizeurl:
			if (product != null && !TextUtils.isEmpty(product.getProduct_sizeurl())) {
				Intent intent = new Intent(context, WebViewUtil.class);
				intent.putExtra("Url", product.getProduct_sizeurl());
				intent.putExtra("Title", "尺码表");
				start(intent);
			}
			break;
		case R.id.popup_sure:
			if (stock == 0) {
				ToastUtil.showShort(context, "库存不足");
				return;
			}
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		String color = (String) selectedTag(colorGroup);
		String size = (String) selectedTag(sizeGroup);
		JSONObject coupon = (JSONObject) selectedTag(couponGroup);
		String couponId = coupon == null ? "" : coupon.optString("coupon_id");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sign", AppPreferences.getInstance(context, 0).getSign());
		params.put("size", size);
		params.put("colo", color);
		params.put("num", String.valueOf(number));
		params.put("coupon_id", couponId);
		switch (mode) {
		case MODE_BUY:
			// 确认订单页读取的格式：pid,颜色,尺码,数量[,抵用券id,抵用金币,抵用券标题]
			String message = productId + "," + color + "," + size + "," + number;
			if (coupon != null)
				message += "," + couponId + "," + coupon.optString("coupon_money") + "," + coupon.optString("coupon_title");
			product.setProduct_message(message);
			if (callback != null) {
				callback.onProductSelected(product);
			} else {
				Intent intent = new Intent(context, ProductBuyActivity.class);
				intent.putExtra("Product", product);
				start(intent);
			}
			popupWindow.dismiss();
			break;
		case MODE_ADD:
			params.put("act", "add_cart");
			params.put("pid", productId);
			post(params);
			break;
		case MODE_EDIT:
			params.put("act", "edit_cart");
			params.put("cid", cartBean.getCart_id());
			post(params);
			break;
		}
	}

	private void post(HashMap<String, String> params) {
		sureButton.setEnabled(false);
		new ApiRequest().postForm(ApiUrls.getSureOrderUrl(), params, new ApiResponseListener() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				sureButton.setEnabled(true);
				handleCartResult(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				sureButton.setEnabled(true);
				ToastUtil.showShort(context, "网络已断开,请连接网络");
			}
		});
	}

	private void handleCartResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("error");
			if (code.equals(String.valueOf(100000))) {
				if (mode == MODE_ADD) {
					ToastUtil.showShort(context, "加入购物车成功");
				} else {
					ToastUtil.showShort(context, "修改成功");
					ShopCartBean bean = GsonUtil.fromJson(json.getString("items"), ShopCartBean.class);
					if (callback != null)
						callback.onCartItemChanged(bean, position);
				}
				popupWindow.dismiss();
			} else if (code.equals(String.valueOf(100308))) {
				RegistrationChecker.openRegisterPage(context);
			} else {
				ResponseCodeHandler.getInstance(context).handleCode(code, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void start(Intent intent) {
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static int parseInt(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
