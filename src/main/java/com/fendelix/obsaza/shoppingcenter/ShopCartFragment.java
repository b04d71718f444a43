/*
 * Shopping-cart tab. loadCartData requests the signed cart URL, and parseCartData turns a response
 * body into cartList and binds a ShopCartAdapter. Selection is held in two places: each bean's
 * yes_no flag, and the running selectedCount and totalGold. onSwitchChanged, QuanXuan,
 * clearSelection and onCartItemChanged update both together with the summary views. Only beans
 * whose cart_status is "0" count as selectable, and selectableCount lets the select-all box show
 * whether every such item is ticked. setOnclickSure joins the ticked cart ids and posts them for
 * settlement.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.adapter.ShopCartAdapter;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.interfac.ProductCallback;
import com.fendelix.obsaza.interfac.SwitchCallback;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, ProductCallback, SwitchCallback {
	@ViewInject(R.id.buy_sure)
	private Button buySureButton;
	@ViewInject(R.id.buy_checkbox)
	CheckBox buyCheckBox;
	@ViewInject(R.id.buy_all_price)
	private TextView buyAllPriceView;
	@ViewInject(R.id.cart_null)
	private ImageView cartNullImage;
	@ViewInject(R.id.cart_layout)
	private LinearLayout cartLayout;
	private ListView cartListView;
	private ShopCartAdapter cartAdapter;
	private ViewGroup rootView;
	Context context;
	private List<ShopCartBean> cartList;
	/**
	 * Number of ticked selectable items; kept in step with totalGold and each bean's yes_no flag.
	 */
	private int selectedCount = 0;
	/**
	 * Sum of cart_buygold over the ticked selectable items, parsed with Integer.valueOf, so a
	 * non-numeric gold value throws NumberFormatException.
	 */
	int totalGold = 0;
	private int selectableCount = 0;//可结算的数量
	Handler cartHandler = new CartHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;

	}

	public void loadCartData() {
		String url = ApiUrls.getCartUrl(context);
		url = RequestSigner
				.signUrl(url);
		HttpUtils http = new HttpUtils();
		// The shared xUtils HTTP cache is cleared before sending so the cart GET is not answered
		// from a cached response.
		HttpUtils.sHttpCache.clear();
		http.send(HttpMethod.GET, url, new ShopCartRequestCallback(this));
	}

	public void parseCartData(String json) {
		AppLogger.logError("购物车的数据", json);
		// Content is shown before parsing, so a malformed body still leaves the content view
		// visible; the catch only prints the trace.
		super.showContent(rootView);
		try {
			JSONObject data = new JSONObject(json);
			String errorCode = data.getString("error");
			// Code 100004 shows the empty-cart image, code 100000 parses the items array, and any
			// other code goes to ResponseCodeHandler.
			if (errorCode.equals(String.valueOf(100004))) {
				setContentVisible(false);
			} else if (errorCode.equals(String.valueOf(100000))) {
				JSONArray array = data.getJSONArray("items");
				String str = array.toString();
				Gson gson = new Gson();
				cartList = gson.fromJson(str,
						new ShopCartListTypeToken(this).getType());
				// Recounted from scratch on every load: for example, items with statuses 0, 1, 0
				// give 2.
				selectableCount = 0;
				for(int i = 0; i < cartList.size(); i++){
					if(cartList.get(i).getCart_status().equals("0")){
						selectableCount++;
					}
				}
				setContentVisible(true);
				cartAdapter = new ShopCartAdapter(context, cartList, this);
				cartAdapter.setListener(this);
				cartListView.setAdapter(cartAdapter);
				cartListView.setOnItemClickListener(this);
			} else {
				ResponseCodeHandler.getInstance((Activity) context)
						.handleCode(errorCode, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSwitchChanged(int position, Boolean state) {
		if (state == null) {
			ShopCartBean removed = cartList.remove(position);
			// Only a ticked selectable item adds to the totals, so only that case is subtracted.
			// For example, selectedCount 2 and totalGold 300, after removing a ticked item worth
			// 100, leave 1 and 200.
			if (removed.isYes_no() && removed.getCart_status().equals("0")) {
				selectedCount--;
				totalGold -= Integer.valueOf(removed.getCart_buygold()).intValue();
			}
			cartAdapter.notifyDataSetChanged();
			ToastUtil.showShort(context, "删除成功");
			if(cartList.size() == 0){
				setContentVisible(false);
			}else{
				selectableCount = 0;
				for(int i = 0; i < cartList.size(); i++){
					if(cartList.get(i).getCart_status().equals("0")){
						selectableCount++;
					}
				}
				buySureButton.setText("结 算(" + selectedCount + ")");
				buyAllPriceView.setText("总 共:" + totalGold + "金币");
				// The zero check keeps select-all unticked when nothing is selected, even if no
				// remaining item is selectable.
				buyCheckBox.setChecked(selectedCount > 0 && selectedCount == selectableCount);
			}
		} else {
			if (!state) {
				// Items whose status is not "0" cannot be ticked: the flag is forced back to false
				// and the method returns before the totals or summary change.
				if(cartList.get(position).getCart_status().equals("0")){
					cartList.get(position).setYes_no(true);
					selectedCount ++;
					// For example, selectedCount 1 and totalGold 50, after ticking an item worth
					// 30, become 2 and 80.
					totalGold += Integer.valueOf(cartList.get(position).getCart_buygold()).intValue();
				}else{
					ToastUtil.showShort(context, "产品已经是失效的产品，不能购买！");
					cartList.get(position).setYes_no(false);
					cartAdapter.notifyDataSetChanged();
					return;
				}
			} else {
				cartList.get(position).setYes_no(false);
				selectedCount -- ;
				totalGold -= Integer.valueOf(cartList.get(position).getCart_buygold()).intValue();
			}
			buySureButton.setText("结 算(" + selectedCount + ")");
			buyAllPriceView.setText("总 共:" + totalGold + "金币");
			// Select-all is shown ticked exactly when the ticked count equals the number of
			// selectable items.
			if (selectedCount == selectableCount) {
				buyCheckBox.setChecked(true);
			} else {
				buyCheckBox.setChecked(false);
			}
			cartAdapter.notifyDataSetChanged();
		}
	}
	
	@OnClick(R.id.buy_checkbox)
	public void QuanXuan(View v){
		if(buyCheckBox.isChecked()){
			totalGold = 0;
			selectedCount = 0;
			for (int i = 0; i < cartList.size(); i++) {
				final ShopCartBean bean = cartList.get(i);
				if (bean.getCart_status().equals("0")) {
					cartList.get(i).setYes_no(true);
					selectedCount++;
					totalGold += Integer.valueOf(bean.getCart_buygold()).intValue();
				}
			}
			// With no selectable item the box is unticked again and the summary texts are left as
			// they were.
			if (selectedCount == 0) {
				buyCheckBox.setChecked(false);
				return;
			}
			buyAllPriceView.setText("总 共:" + totalGold + " 金 币");
			refreshSummary();
		}else{
			clearSelection();
		}
	}
	
	public void clearSelection(){
		// Returns early when no cart has loaded yet or the cart is empty. Otherwise it unticks
		// every ticked selectable item and zeroes both totals.
		if(cartList == null || cartList.size() <= 0){
			return;
		}
		for(int i = 0; i < cartList.size(); i++){
			if(cartList.get(i).isYes_no() && cartList.get(i).getCart_status().equals("0")){
				cartList.get(i).setYes_no(false);
			}
		}
		selectedCount = 0;
		totalGold = 0;
		buyAllPriceView.setText("总 共:0.00 金币");
		refreshSummary();
	}

	@OnClick(R.id.buy_sure)
	public void setOnclickSure(View v) {
		if(HttpUtil.isNetworkConnected(context)){
			String cartIds = null;
			final List<ShopCartBean> thisBeanList = new ArrayList<ShopCartBean>();
			totalGold = 0;
			for (int i = 0; i < cartList.size(); i++) {
				final ShopCartBean bean = cartList.get(i);
				if (bean.isYes_no() && bean.getCart_status().equals("0")) {
					thisBeanList.add(bean);
					cartIds = cartIds == null ? bean.getCart_id() : cartIds +","+bean.getCart_id();
				}
			}
			// cartIds is still null when nothing is ticked; in that case no request is sent,
			// select-all is unticked, and the user is asked to tick items.
			if (totalGold == 0 && cartIds == null) {
				if(buyCheckBox.isChecked()){
					buyCheckBox.setChecked(false);
				}
				ToastUtil.showShort((Activity) context, "请勾选您要结算的宝贝！");
				return;
			}
			String url = ApiUrls.getSureOrderUrl();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("act", "jiesuan");
			map.put("sign", AppPreferences.getInstance(context,0).getSign());
			map.put("cid", cartIds);
			ApiRequest request = new ApiRequest();
			// thisBeanList holds exactly the beans whose ids were joined into cid.
			request.postForm(url, map, new CartSettlementCallback(this, thisBeanList));
		}else{
			ToastUtil.showShort(context, "网络已断开,请连接网络");
		}
	}

	/**
	 * Redraws the rows and the settle button count; callers set the price text themselves
	 * beforehand.
	 */
	private void refreshSummary() {
		cartAdapter.notifyDataSetChanged();
		buySureButton.setText(" 结 算(" + selectedCount + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// cart_null is the empty-cart image; setContentVisible(false) registers this listener on
		// it, so tapping it finishes the host activity.
		case R.id.cart_null:
			((Activity) context).finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onProductSelected(ProductBean bean) {
	}

	@Override
	public void onCartItemChanged(ShopCartBean bean, int position) {
		AppLogger.logDebug("编辑成功");
		// The whole selection is cleared before the edited bean replaces the one at position, so
		// the totals never mix old and new gold values.
		if (cartList != null) {
			clearSelection();
			buyCheckBox.setChecked(false);
			cartList.set(position, bean);
			cartAdapter.notifyDataSetChanged();
		}
	}

	public void setContentVisible(Boolean isVisible) {
		if (isVisible) {
			cartLayout.setVisibility(View.VISIBLE);
			cartNullImage.setVisibility(View.GONE);
		} else {
			cartLayout.setVisibility(View.GONE);
			cartNullImage.setVisibility(View.VISIBLE);
			cartNullImage.setOnClickListener(this);
		}
	}

	@Override
	public void initView(ViewGroup container) {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.fragment_shop_cart, null);
		cartListView = (ListView) rootView.findViewById(R.id.cart_listview);
		// ViewUtils.inject fills the @ViewInject fields and binds the @OnClick methods from
		// rootView, so those fields stay null until initView has run.
		ViewUtils.inject(this, rootView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any ProductDetailsActivity already tracked by AppManager is finished first, so only the
		// newly started one remains.
		AppManager.getInstance().finishActivity(ProductDetailsActivity.class);
		Intent intent = new Intent();
		intent.setClass(context, ProductDetailsActivity.class);
		context.startActivity(intent);
		ProductPrefs.getInstance(context).setLink(cartList.get(position).getProduct_id());
	}

	@Override
	protected void refreshData() {
		// buyCheckBox is null before injection, and then only the reload happens. The selection is
		// cleared first because parseCartData does not reset selectedCount or totalGold.
		if(buyCheckBox != null){
			if(buyCheckBox.isChecked()){
				buyCheckBox.setChecked(false);
			}
			clearSelection();
		}
		
		loadCartData();
	}

}
