/*
 * Order confirmation screen for one product, passed in the intent as "Product". onCreate shows the
 * product with its computed total, then loads a default delivery address from the local Address.db
 * database. Tapping the address area opens PersonalAddressActivity for a result, which replaces
 * the selection. The re-buy popup can swap the product through onProductSelected, which redraws
 * it. submitOrder posts the product fields, the selected address and the feedback text as a form,
 * and the reply goes to BuyCallback.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.address.PersonalAddressActivity;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.bean.ShopCartBean;
import com.fendelix.obsaza.interfac.ProductCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.view.ProductPopopWindowm;
import com.fendelix.obsaza.view.TopHeader;

import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;

/**
 * @destination 确认订单
 */
public class ProductBuyActivity extends BaseActivity implements View.OnClickListener,ProductCallback {
	
	private TopHeader header;
	//控件
	@ViewInject(R.id.buy_ico)
	private ImageView productIcon;
	@ViewInject(R.id.buy_name)
	private TextView productNameView;
	@ViewInject(R.id.buy_price)
	private TextView priceView;
	@ViewInject(R.id.buy_number)
	private TextView numberView;
	@ViewInject(R.id.buy_all)
	private TextView allView;
	@ViewInject(R.id.buy_all_price)
	private TextView allPriceView;
	@ViewInject(R.id.address_name)
	private TextView addressNameView;
	@ViewInject(R.id.address_phone)
	private TextView addressPhoneView;
	@ViewInject(R.id.address_address)
	private TextView addressDetailView;
	@ViewInject(R.id.buy_edit)
	private EditText feedbackEdit;
	
	@ViewInject(R.id.buy_add_address)
	private TextView addAddressView;
	@ViewInject(R.id.buy_address)
	private View addressLayout;
	@ViewInject(R.id.buy_discount)
	private TextView discountView;
	private Button buyButton;
	
	private ProductBean product;//商品
	//数据库
	public DbUtils dbUtils;
	AddressInfo selectedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The product must be present, because the icon load and showProduct dereference it
		// without a check.
		product = (ProductBean) getIntent().getSerializableExtra("Product");
		// Opened before loadAddress runs, which queries it at the end of onCreate.
		dbUtils = DbUtils.create(this, "Address.db");
		setContentView(R.layout.activity_product_buy);
		// Injection follows setContentView because the annotated fields are looked up in the
		// inflated layout.
		ViewUtils.inject(this);
		
		//获取自定义抬头栏进行设置
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("确认订单");
		
		BitmapUtilsCache.getBitmapUtils(100,getBaseContext()).display(productIcon,product.getProduct_pic());
		showProduct();
		loadAddress();
	}
	
	//加载并显示默认地址显示
	public void loadAddress() {
		try {
			// The default is the first stored address whose status column equals 1.
			// selectedAddress stays null when no row matches, and submitOrder needs it non-null.
			selectedAddress = dbUtils.findFirst(Selector.from(AddressInfo.class)
					.where("status", "=", 1));
			if (selectedAddress != null) {
				showAddress(selectedAddress);
			}else {
				// Without a default, the address block is hidden but keeps its space. The prompt
				// says "choose" when findAll returns a list and "add" when it returns null.
				addressLayout.setVisibility(View.INVISIBLE);
				List<AddressInfo> addressInfos = dbUtils.findAll(Selector.from(AddressInfo.class));
				if (addressInfos != null) {
					addAddressView.setText("选择收货地址");
				}else {
					addAddressView.setText("添加收货地址");
				}
				
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The add prompt and the address block both go to onClick, which opens the address picker.
		addAddressView.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}
	
	public void showProduct() {
		
		productNameView.setText(product.getProduct_title());
		priceView.setText("$ "+product.getProduct_gold());
		
		// product_message is comma-separated. Index 0 is the product id, 1 the colour, 2 the size,
		// and 3 is the quantity. With more than 5 fields, 4 is the coupon id, 5 the
		// integer discount and 6 the coupon title, which split drops when it is empty.
		String [] message = product.getProduct_message().split(",");
		// Fields 1 to 3 must exist; a message with fewer than four fields throws
		// ArrayIndexOutOfBoundsException here.
		String s = "颜色:"+message[1]+"  大小:"+message[2];
		allView.setText(s);
		numberView.setText("x"+ message[3]);
		// With exactly five fields, index 4 is ignored and the plain total applies. Worked case:
		// "12,red,M,3,7,5,Spring" with product_gold "15.5" gives (int)(15.5 * 3) = 46, minus 5 =
		// 41.
		if (message.length > 5) {
			discountView.setVisibility(View.VISIBLE);
			discountView.setText("抵用券："+(message.length > 6 ? message[6] : ""));
			int discount = Integer.parseInt(message[5]);
			float price = parsePrice(product.getProduct_gold());
			float f = price * parsePrice(message[3]);
			// The cast truncates the product before the discount is subtracted, so fractions are
			// dropped rather than rounded.
			totalPrice = (int) f - discount;
		}else {
			float price = parsePrice(product.getProduct_gold());
			float f = price * parsePrice(message[3]);
			totalPrice = (int) f;
		}
		// Without a coupon, "12,red,M,3" at "15.5" shows 46.
		allPriceView.setText("合计:"+totalPrice+"金币");
		
		buyButton = (Button) findViewById(R.id.buy_sure);
		// Each call to showProduct installs a new listener, replacing the one set before.
		buyButton.setOnClickListener(new BuyClickListener(this));
		
	}
	/**
	 * Whole-coin total from the latest showProduct call.
	 */
	int totalPrice;
	/**
	 * Throws NumberFormatException for text that is not a decimal number. It parses both the unit
	 * price and the quantity field.
	 */
	public float parsePrice(String price) {
		return Float.parseFloat(price);
	}
	
	@OnClick(R.id.buy_again_buy)
	public void setOnclic(View view) {
		switch (view.getId()) {
		case R.id.buy_again_buy:
			// Opens the popup for the current product with false as its last argument. This
			// activity is registered as the callback, so a new choice arrives in
			// onProductSelected.
			new ProductPopopWindowm(getBaseContext(), getWindow().getDecorView(), product, false).setProductCallback(this);
			break;

		default:
			break;
		}
	}	
	
	public void submitOrder() {
		
		String url = ApiUrls.getSureOrderUrl();
		// Uses the same field layout as showProduct. coupon_id is an empty string unless more than
		// five fields are present.
		String [] message = product.getProduct_message().split(",");
		
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("act", "sureorder");
		parms.put("sign", AppPreferences.getInstance(this, 0).getSign());
		parms.put("pid", message[0]);
		parms.put("size", message[2]);
		parms.put("colo", message[1]);
		parms.put("num", message[3]);
		if (message.length > 5) {
			parms.put("coupon_id", message[4]);
		}else {
			parms.put("coupon_id", "");
		}
		// selectedAddress must have been set by loadAddress or onActivityResult. The address sent
		// joins province and street with no separator, while the screen inserts a space.
		parms.put("relname", selectedAddress.getName());//收货人
		parms.put("tel", selectedAddress.getPhone());
		parms.put("address", selectedAddress.getProvinces()+selectedAddress.getStreet());
		parms.put("feedback", feedbackEdit.getText().toString());
		
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.postForm(url, parms, new BuyCallback(this));

		
	}

	@Override
	public void onProductSelected(ProductBean bean) {
		// A null choice leaves the current product and the display unchanged.
		if (bean != null) {
			this.product = bean;
			showProduct();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the one onClick uses to start the picker; other results are
		// ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			AddressInfo address = (AddressInfo)data.getSerializableExtra("Address");
			if (address != null) {
				AppLogger.logDebug("成功");
				showAddress(address);
				selectedAddress = address;
				// Restores the address block that loadAddress may have made invisible.
				addressLayout.setVisibility(View.VISIBLE);
			}else {
				AppLogger.logDebug("失败");
			}
		}
	}

	@Override
	public void onCartItemChanged(ShopCartBean bean, int position) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_address:
		case R.id.buy_add_address:
			// The picker opens only when DeviceUtils.isRepeatClick(2000L) returns false. The
			// request carries select_address set to normal_address.
			if(!DeviceUtils.isRepeatClick(2000L)){
				Intent intent = new Intent();
		        intent.putExtra("select_address", "normal_address");
		        intent.setClass(this, PersonalAddressActivity.class);
		        startActivityForResult(intent, 1);
			}
			break;

		default:
			break;
		}
	}
	
	//显示地址
	public void showAddress(AddressInfo addressInfo) {
		// Leaves addressLayout's visibility unchanged; onActivityResult makes it visible after
		// calling this.
		addAddressView.setVisibility(View.GONE);
		addressNameView.setText("收货人："+ addressInfo.getName());
		addressPhoneView.setText(addressInfo.getPhone());
		addressDetailView.setText("收货地址："+ addressInfo.getProvinces() +" "+ addressInfo.getStreet());
	}
	
}
