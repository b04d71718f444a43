/*
 * Payment success screen built from a ChargePhoneBean passed as "Code". The bean's order text is
 * parsed with Gson into ShopSuccessData, which fills the icon, names, people, address, amount and
 * prompt views. The bean's who value sets the title and is kept for the back key. On back,
 * exitToCenter closes the charge, product detail and shop center screens through AppManager. For
 * some codes it then reopens the shop center before finishing.
 */
package com.fendelix.obsaza.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.bean.ShopSuccessData;
import com.fendelix.obsaza.charge.TelephoneChargeActivity;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

/**
 * @destination 支付成功界面
 */
public class ShopSuccessActivity extends BaseActivity {
	
	@ViewInject(R.id.play_success_ico)
	private ImageView iconView;
	@ViewInject(R.id.play_success_tag)
	private ImageView tagIcon;
	@ViewInject(R.id.play_success_name)
	private TextView nameView;
	@ViewInject(R.id.play_success_title)
	private TextView titleView;
	@ViewInject(R.id.play_success_Introduc)
	private TextView introView;
	@ViewInject(R.id.play_success_people)
	private TextView peopleView;
	@ViewInject(R.id.play_success_address)
	private TextView addressView;
	@ViewInject(R.id.play_success_money)
	private TextView moneyView;
	@ViewInject(R.id.play_success_prompt)
	private TextView promptTitleView;
	@ViewInject(R.id.play_success_remind)
	private TextView remindView;
	@ViewInject(R.id.play_success_batch)
	private LinearLayout batchLayout;
	
	private ChargePhoneBean chargeBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_success);
		ViewUtils.inject(this);
		//获取控件实例
		TopHeader header = (TopHeader) findViewById(R.id.downmanager_header);
		
		//设置事件监听
		header.setBackClickListener(new SuccessClickListener(this));
		//获取传递页面获取参数
		header.setTitle("支付成功");
		chargeBean = (ChargePhoneBean) getIntent().getSerializableExtra("Code");
		String orderString = chargeBean.getOrder();
		// A who value of 100 switches the title to the receipt wording. The value is kept in
		// successType for exitToCenter.
		if (chargeBean != null) {
			successType = chargeBean.getWho();
			if (successType == 100) {
				header.setTitle("收货成功");
			}
		}
		
		// A null or empty order string leaves every view with its layout defaults.
		if (!TextUtils.isEmpty(orderString)) {
			Gson gson = new Gson();
			ShopSuccessData orderData = gson.fromJson(orderString, ShopSuccessData.class);
			BitmapUtils utils = BitmapUtilsCache.getBitmapUtils(101,getBaseContext());
			// An order_batch of "0" fills the single-item block with icon, name and time. Any
			// other value hides that block; the remaining fields are filled either way.
			if (orderData.getOrder_batch().equals("0")) {
				utils.display(iconView, orderData.getOrder_ico());
				nameView.setText(orderData.getOrder_name());
				introView.setText(orderData.getOrder_time());
			}else {
				batchLayout.setVisibility(View.GONE);
			}
			utils.display(tagIcon, orderData.getOrder_title_tag());
			titleView.setText(orderData.getOrder_title());
			peopleView.setText(orderData.getOrder_people());
			addressView.setText(orderData.getOrder_address());
			// The amount gets a "￥" prefix, unlike the "$ " used on the order screens.
			moneyView.setText("￥" + orderData.getOrder_gold());
			promptTitleView.setText(orderData.getOrder_prompt_title());
			remindView.setText(orderData.getOrder_prompt());
		}
	}

	/**
	 * Stays 0 unless a bean was read, and 0 makes exitToCenter finish without reopening the shop
	 * center.
	 */
	int successType;
	// 物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the default back handling never runs and exitToCenter
		// finishes the screen instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToCenter(successType);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Closes the charge, detail and shop center screens through AppManager before anything is
	 * started.
	 */
	public void exitToCenter(int code) {
		AppManager.getInstance().finishActivity(TelephoneChargeActivity.class);
		AppManager.getInstance().finishActivity(ProductDetailsActivity.class);
		AppManager.getInstance().finishActivity(ShopCenterActivity.class);
		
		switch (code) {
		// Codes 100, 101 and 102 start ShopCenterActivity with ShopCenter set to 0. Any other code
		// only finishes this screen.
		case 100:
		case 101:
		case 102:
			Intent intent2 = new Intent();
			intent2.setClass(this, ShopCenterActivity.class);
			intent2.putExtra("ShopCenter", 0);
			startActivity(intent2);
			break;

		default:
			break;
		}
		
		this.finish();
	}

}
