/*
 * Screen for choosing a refund or return reason from five fixed entries, with an edit box for free
 * text, and for posting the request. selectReason moves the single mark in selected, refreshes the
 * list and recolours the submit button. submitAppraise posts whatever parameters its caller builds
 * to the URL from getSureOrderBaseUrl, and ProductAppraiseCallback handles the reply.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppManager;
import com.fendelix.obsaza.view.TopHeader;

import java.util.HashMap;

import org.FendeLix.R;

public class ProductAppraiseActivity extends BaseActivity {
	private TextView submitButton;
	private ListView reasonList;
	LayoutInflater inflater;

	/**
	 * reasons, expressionIcons and selected each hold five entries, and selectedIndex indexes all
	 * three.
	 */
	String[] reasons = { "颜色,尺码数不对,重新选择", "不小心点错了,买错物品", "多拍,已经买了",
			"不喜欢,下次再买", "其他原因" };
	int[] expressionIcons = { R.drawable.product_expression_1,
			R.drawable.product_expression_2, R.drawable.product_expression_3,
			R.drawable.product_expression_4, R.drawable.product_expression_5 };
	final int maxCount = 3;
	Boolean[] selected = { false, false, false, false, false };
	/**
	 * This starts at 0 while nothing is selected, so the first selectReason only clears a slot
	 * that is already false.
	 */
	int selectedIndex = 0;
	String reasonText = "";
	EditText reasonEdit;
	private ProductDetailsAdapter reasonAdapter;
	View.OnClickListener clickListener = new ProductAppraiseClickListener(this);
	private TopHeader header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_details);

		submitButton = (TextView) findViewById(R.id.product_submit);
		reasonList = (ListView) findViewById(R.id.product_listview);
		reasonEdit = (EditText) findViewById(R.id.product_edittext);

		inflater = LayoutInflater.from(getBaseContext());
		reasonAdapter = new ProductDetailsAdapter(this);

		reasonList.setAdapter(reasonAdapter);
		reasonList.setVerticalScrollBarEnabled(false);
		reasonEdit.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("退款/退货申请");
	}

	void selectReason(int index) {
		// Clearing the old slot before setting the new one leaves exactly one true entry, and
		// picking the same index twice keeps it true. For example, moving from 1 to 4 leaves only
		// index 4 marked and keeps the edit text.
		selected[selectedIndex] = false;
		selected[index] = true;
		selectedIndex = index;
		// only the last entry ("other reason") keeps the free text
		if (!selected[4]) {
			reasonEdit.setText("");
		}
		reasonAdapter.notifyDataSetChanged();
		submitButton.setTextColor(0xFFFF0033);
	}

	void submitAppraise(HashMap<String, String> params) {
		String url = ApiUrls.getSureOrderBaseUrl();
		ApiRequest request = new ApiRequest();
		request.postForm(url, params, new ProductAppraiseCallback(this));
	}

	/**
	 * Any running shop center is finished first, then a new one is started with ShopCenter extra 0
	 * and this screen closes.
	 */
	public void backToShopCenter() {
		AppManager.getInstance().finishActivity(ShopCenterActivity.class);
		Intent intent = new Intent(this, ShopCenterActivity.class);
		intent.putExtra("ShopCenter", 0);
		startActivity(intent);
		finish();
	}
}
