/*
 * Product detail page. initView inflates its own layout, injects the annotated views and sends a
 * signed GET for the product id, with DetailsCallback as the handler. parseResponse turns a
 * successful reply into a ProductBean, loads its web page and chooses between the normal buy bar
 * and the snap-up button. It then passes the root view to the base class to show. Clicks open the
 * cart or buy popup or the customer contact screen, copy the product link, or start a snap-up
 * checkout in CartCodeActivity.
 */
package com.fendelix.obsaza.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.personal.ContactCustomerActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.ProductPopopWindowm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint is suppressed because of the id constructor. A fragment recreated by the system goes
 * through the no-arg constructor and reads productId back from its arguments.
 */
@SuppressLint("ValidFragment")
public class ProductDetailsFragment extends BaseFragment {
	
	/**
	 * The host activity from onAttach, used to inflate, open popups and start activities.
	 */
	private Context context;
	private ViewGroup rootView;
	@ViewInject(R.id.product_buy_layout)
	private LinearLayout buyLayout;
	@ViewInject(R.id.product_buying_layout)
	private Button buyingButton;
	@ViewInject(R.id.product_webview)
	private CustomerWebView webView;
	private ProductBean product;//商品
	private String productId;//商品
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Every instance needs a productId argument before it is attached, or getArguments returns
		// null here.
		productId = getArguments().getString("productId");
	}
	
	public ProductDetailsFragment() {
		super();
	}
	ProductDetailsFragment(String id) {
		super();
		productId = id;
		Bundle args = new Bundle();
		args.putString("productId", id);
		setArguments(args);
	}
	@Override
	public void initView(ViewGroup viewGroup) {
		
		// Inflated with no parent, so it stays off screen until parseResponse passes it to
		// showContent.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_shop_details,null);
		ViewUtils.inject(ProductDetailsFragment.this,rootView);
		
		// Injection must come first, because parseResponse writes to webView and the buy views.
		loadProduct();
	}
	
	private void loadProduct() {
		String url = ApiUrls.getProductInfoUrl(context) + productId;
		// The id is appended before signing, so the signature covers the whole URL.
		url = RequestSigner.signUrl(url);
		
		RequestParams params = new RequestParams();
		params.setPriority(Priority.UI_TOP);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, url, params, new DetailsCallback(this));
		
	}
	
	public void parseResponse(String result) {
		try {
			JSONObject jObject = new JSONObject(result);
			String code = jObject.getString("error");
			// The error field is compared as a string with "100000", the only success case. Any
			// other code goes to ResponseCodeHandler with true.
			if (code.equals(String.valueOf(100000))) {
				String orderString = jObject.getString("items");
				//解析数据
				product = GsonUtil.fromJson(orderString, ProductBean.class);
				AppLogger.logError("商品链接：", product.getProduct_weburl());
				webView.setWebViewLoadUrl(product.getProduct_weburl());
				// A snap-up value of 0 shows the normal buy bar. Any other value shows the snap-up
				// button, relabelled and made unclickable when the user has already joined.
				if (product.getProduct_snapu() == 0) {
					setBuyVisible(true);
				}else {
					setBuyVisible(false);
					if (product.getProduct_snapup_isjoin()) {
						buyingButton.setText("您已参与");
						buyingButton.setClickable(false);
					}
					
				}
				// Content is revealed only on success; an error code or a JSONException leaves it
				// hidden.
				super.showContent(rootView);
			}else {
				ResponseCodeHandler.getInstance(context).handleCode(code, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void copyToClipboard(String text) {
		// Build.VERSION.SDK is the API level as a string, parsed to compare with 11. Level 11 and
		// up uses the content ClipboardManager; lower levels use the older text one.
		String sdk = android.os.Build.VERSION.SDK;// 获取SDK版本
		Log.e("SDK版本:", sdk);
		int version = Integer.parseInt(sdk);// 转换为Int类型
		if (version >= 11) {// 如果SDK版本为11或以上
			ClipboardManager clip = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴版
			clip.setText(text); // 复制到剪贴板
		} else {
			// 获取剪切板管理器
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);// 把字符串添加到剪切版
		}
		ToastUtil.showShortIf(context, "复制链接成功", true);
	}

	@OnClick({R.id.product_add,R.id.product_service,R.id.product_buy,R.id.product_paste,R.id.product_buying_layout})
	public void setOnclic(View view) {
		switch (view.getId()) {
		case R.id.product_add://加入购物车
			// The add case passes true and the buy case false as the popup's last argument. Both
			// need product loaded by parseResponse first.
			new ProductPopopWindowm(context, rootView, product, true);
			break;
		case R.id.product_service://客服
			Intent intent = new Intent();
			intent.setClass(context, ContactCustomerActivity.class);
			context.startActivity(intent);
			break;
		case R.id.product_buy://购买
			new ProductPopopWindowm(context, rootView, product, false);
			break;
		case R.id.product_paste:
			// Copies the product's copy URL, which also needs the loaded product.
			copyToClipboard(product.getProduct_copyurl());
			break;
		case R.id.product_buying_layout:
			List<ShopCartBean> beans = new ArrayList<ShopCartBean>();
			// Builds a single ShopCartBean from the product with the snap-up id first, "随机" for
			// both colour and size, and quantity "1".
			ShopCartBean bean1 = new ShopCartBean(product.getProduct_snapup_id(), product.getProduct_title(), "随机", "随机", product.getProduct_gold(), "1", product.getProduct_pic(),true);
			beans.add(bean1);
			Intent intent1 = new Intent();
			intent1.putExtra("accounts", (Serializable)beans);
			intent1.putExtra("cid","4236131");
			// CartCodeActivity gets the one-item list as "accounts" and the snap-up pay amount as
			// "allscore".
			intent1.putExtra("allscore", product.getProduct_snapup_paygold());
			// The cast holds because context is the activity set in onAttach.
			intent1.setClass((Activity)context, CartCodeActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * After each call exactly one of the buy bar and the snap-up button is visible.
	 */
	public void setBuyVisible(boolean isbuy) {
		if (isbuy) {
			buyLayout.setVisibility(View.VISIBLE);
			buyingButton.setVisibility(View.GONE);
		}else {
			buyLayout.setVisibility(View.GONE);
			buyingButton.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
	protected void refreshData() {
		
	}
}
