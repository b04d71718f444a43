/*
 * Shows a cart order for confirmation. The item list and the total arrive as intent extras, and
 * the receiving address comes from the local Address.db store or from PersonalAddressActivity;
 * submitOrder then posts everything as a form to the order endpoint. Both submit paths refuse to
 * continue while address is null, because submitOrder reads its fields directly. When cid is one
 * particular value, a separate buy button is shown and confirmed through a dialog.
 * handleOrderResult reads the server's error code, posts refresh events on success and closes the
 * page.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.address.PersonalAddressActivity;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.bean.ProductPruchaseBean;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class CartCodeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.cart_order_listview)
	private ListView orderListView;
	@ViewInject(R.id.buy_all_price)
	private TextView buyAllPrice;
	/**
	 * Opened in onCreate on Address.db; loadAddress reads the default address from it.
	 */
	public DbUtils db;
	private AbstractHolderAdapter<ShopCartBean> adapter;
	/**
	 * Chosen receiving address. It is null until loadAddress finds a default or a pick comes back
	 * in onActivityResult, and every submit path checks it first.
	 */
	AddressInfo address;
	@ViewInject(R.id.downmanager_header)
	private TopHeader header;
	private Button buyButton;
	private View includeView;
	private String cid;
	//收货人的信息部分
	@ViewInject(R.id.buy_address)
	private View buyAddress;
	@ViewInject(R.id.address_name)
	private TextView addressName;
	@ViewInject(R.id.address_phone)
	private TextView addressPhone;
	@ViewInject(R.id.address_address)
	private TextView addressDetail;
	@ViewInject(R.id.buy_add_address)
	private TextView addAddress;

	/**
	 * Replaced in onCreate by the list passed as the accounts extra, before initListView hands it
	 * to the adapter.
	 */
	List<ShopCartBean> accounts = new ArrayList<ShopCartBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_order);
		ViewUtils.inject(this);
		db=DbUtils.create(this,"Address.db");
		buyButton = (Button) findViewById(R.id.cart_order_buy);
		includeView = findViewById(R.id.inculde_view);
		cid = this.getIntent().getStringExtra("cid");
		// Only this cid switches to buy mode: the included view is hidden and the buy button is
		// shown.
		if(cid.equals("4236131")){
			header.setTitle("立即抢购");
			includeView.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
			// A view holds one click listener, so this call, made after ViewUtils.inject, leaves
			// onClick handling the button in this mode.
			buyButton.setOnClickListener(this);
		}else{
			header.setTitle("确认订单");
		}
		// The total shown is the raw allscore extra, the same string that is later sent to the
		// server and compared with "0".
		buyAllPrice.setText("合 计：" + this.getIntent().getStringExtra(
				"allscore"));
		accounts = (List<ShopCartBean>) this.getIntent()
				.getSerializableExtra("accounts");
		loadAddress();
		initListView();
	}

	/**
	 * 提交订单到服务器
	 * @param v
	 */
	@OnClick(R.id.cart_order_buy)
	public void setOnclic(View v){
		// submitOrder dereferences address without checking it, so this guard must run before it.
		if(address==null) {
			ToastUtil.showShort(this, "请添加收货地址");
			return;
		}
		// This is a text compare, so only the exact string "0" is rejected.
		if(this.getIntent().getStringExtra("allscore").equals("0")){
			ToastUtil.showShort(this,"请重新选择商品");
			return;
		}
		//防止重复点击提交
		if(DeviceUtils.isRepeatClick(2000)){
			return;
		}
		submitOrder();
	}

	/**
	 * 提交订单
	 */
	public void submitOrder(){
        String url = ApiUrls.getSureOrderUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "cart_order");
		params.put("sign", AppPreferences.getInstance(this, 0).getSign());
		params.put("allscore", this.getIntent().getStringExtra("allscore"));
		params.put("cid", this.getIntent().getStringExtra("cid"));
		params.put("relname", address.getName());
		params.put("tel",address.getPhone());
		// Province and street are joined with no separator here, while showAddress puts a space
		// between them.
		params.put("address", address.getProvinces() + address.getStreet());

        ApiRequest request = new ApiRequest();
        ShopOrderCallback callback = new ShopOrderCallback(this);
        request.postForm(url,params,callback);
	}


	/**
	 * 显示收货地址信息
	 */
	public void showAddress(AddressInfo address){
		addAddress.setVisibility(View.GONE);
		addressName.setText("收货人：" + address.getName());
		addressPhone.setText(address.getPhone());
		addressDetail.setText("收货地址：" + address.getProvinces() + " "
				+ address.getStreet());
	}

	/**
	 * 获取默认收货人地址
	 */
	public void loadAddress(){
		try {
			// The default address is the first row whose status column equals 1.
			address=db.findFirst(Selector.from(AddressInfo.class).where("status","=",1));
			if(address!=null){
				showAddress(address);
			}else{
				// INVISIBLE keeps the empty address block's space in the layout; onActivityResult
				// makes it visible again once an address is picked.
				buyAddress.setVisibility(View.INVISIBLE);
				List<AddressInfo> addresses=db.findAll(Selector.from(AddressInfo.class));
				// Only a null result leads to the add prompt; any returned list asks the user to
				// choose instead.
				if(addresses!=null){
					this.addAddress.setText("选择收货地址");
				}else{
					this.addAddress.setText("添加收货地址");
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Listeners are set even after a DbException, so the address page can still be reached.
		this.addAddress.setOnClickListener(this);
		this.buyAddress.setOnClickListener(this);
	}

	public void initListView() {
		adapter = new CartOrderAdapter(this,this, accounts,
				R.layout.cart_order_item);
		this.orderListView.setAdapter(adapter);
	}

	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cart_order_buy:
			if(address==null){
				ToastUtil.showShort(this,"请添加收货地址");
				return;
			}
			// Dialog 103 is shown with the total, and the purchase continues only through
			// ShopJoinClickListener.
			DialogHelper.showDialog(this, 103, this.getIntent().getStringExtra("allscore"), new ShopJoinClickListener(this));
			break;
		case R.id.buy_add_address:
		case R.id.buy_address:
			Intent i=new Intent();
			i.setClass(this, PersonalAddressActivity.class);
			i.putExtra("select_address", "cart_address");
			// Request code 1 is the one onActivityResult matches to read the picked address.
			startActivityForResult(i,1);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理购买商品的请求结果
	 *
	 * @param result
	 */
	void handleOrderResult(String result) {
		LogUtils.e("测试商品抢购结果："+result);
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("error");//服务器返回给客户端的错误码
			if (code == 100000) {//错误码为100000，即为请求成功
				ToastUtil.showLong(getBaseContext(), "参与抢购成功");
				// On success, two EventBus events are posted before the page closes.
				de.greenrobot.event.EventBus.getDefault().post(new ProductPruchaseBean());
				de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
				this.finish();
			}else if(code==100308){
				RegistrationChecker.openRegisterPage(this);
				return;
			}else {//其他错误码，分析返回的错误码，并显示给用户
                ResponseCodeHandler handler=ResponseCodeHandler.getInstance(getBaseContext());
                handler.handleCode(code+"",true);
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed; the page stays open and shows no message.
			e.printStackTrace();
		}
	}
	//获取地址编辑界面返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from other requests, or cancelled picks, are ignored and the earlier address is
		// kept.
		if(requestCode==1&&resultCode==RESULT_OK){
			AddressInfo address=(AddressInfo) data.getSerializableExtra("Address");
			if(address!=null){
				AppLogger.logDebug("成功");
				showAddress(address);
				this.address=address;
				// Undoes the INVISIBLE that loadAddress set when no default existed; showAddress
				// has already hidden the add prompt.
				buyAddress.setVisibility(View.VISIBLE);
			}else{
				AppLogger.logDebug("失败");
			}
		}
	}

}
