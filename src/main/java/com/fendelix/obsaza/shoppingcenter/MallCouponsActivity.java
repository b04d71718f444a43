/*
 * Shows the member's product coupons in two lists, usable and expired, and sends delete requests
 * for single coupons. bindViews, run from initContent, gives both lists the same click and
 * long-click listeners and fires the first my_coupon request. Every reply goes through
 * handleCouponResponse, whose flag tells a list load apart from a delete. A successful delete
 * triggers a fresh list load, so the lists are rebuilt from server data rather than edited
 * locally. The content view is attached only when the first reply arrives.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseCircleActivity;
import com.fendelix.obsaza.bean.MallCouponsBean;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.view.NoScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class MallCouponsActivity extends BaseCircleActivity {
	private TextView helpText;
	private NoScrollListview usableList;// 可用
	private NoScrollListview overdueList;// 已过期
	private LinearLayout successLayout;
	private ImageView failureImage;// 失败
	private ViewGroup contentView;
	/**
	 * Backing lists for the two adapters; a list load replaces them with new Gson lists, or clears
	 * them when the matching field is empty.
	 */
	List<MallCouponsBean> usableCoupons = new ArrayList<MallCouponsBean>();
	List<MallCouponsBean> overdueCoupons = new ArrayList<MallCouponsBean>();
	/**
	 * True until the first reply of any kind is handled, including error codes, so showContent
	 * runs once.
	 */
	private boolean firstLoad = true;
	private AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(
			this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new CouponItemLongClickListener(
			this);

	@Override
	public void initContent(ViewGroup parent) {
		contentView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.mall_coupons_activity, null);
		super.setHeaderTitle("商品代金券");
		bindViews();
	}

	private void bindViews() {
		helpText = (TextView) contentView.findViewById(R.id.coupons_help);
		usableList = (NoScrollListview) contentView
				.findViewById(R.id.coupons_use);
		overdueList = (NoScrollListview) contentView
				.findViewById(R.id.coupons_beoverdue);
		successLayout = (LinearLayout) contentView
				.findViewById(R.id.coupons_success);
		failureImage = (ImageView) contentView
				.findViewById(R.id.coupons_failure);

		usableList.setOnItemClickListener(itemClickListener);
		usableList.setOnItemLongClickListener(itemLongClickListener);
		overdueList.setOnItemClickListener(itemClickListener);
		overdueList.setOnItemLongClickListener(itemLongClickListener);
		requestCoupons(true, "");
		helpText.setOnClickListener(new CouponRuleClickListener(this));
	}

	/**
	 * flag true loads the lists with act my_coupon, and false deletes coupon_id with act
	 * delmy_coupon. Both requests carry the stored sign, and the same flag goes to
	 * CouponResponseCallback so the reply is handled the matching way.
	 */
	public void requestCoupons(boolean flag, String coupon_id) {
		String url = ApiUrls.getMemberHomeUrl();
		ApiRequest request = new ApiRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		AppPreferences sp = AppPreferences.getInstance(getBaseContext(),
				Context.MODE_PRIVATE);
		params.put("sign", sp.getSign());
		if (flag) {
			params.put("act", "my_coupon");
		} else {
			params.put("act", "delmy_coupon");
			params.put("coupon_id", coupon_id);
		}
		request.postForm(url, params, new CouponResponseCallback(this, flag));
	}

	public void handleCouponResponse(String result, boolean flag) {
		if (firstLoad) {
			super.showContent(contentView);
			firstLoad = false;
		}
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			String error = jsonObject.getString("error");

			if (error.equals(String.valueOf(100000))) {
				if (flag) {
					String items = jsonObject.getString("items");
					JSONObject itemArr = new JSONObject(items);
					String invalid = itemArr.getString("invalid");
					String effective = itemArr.getString("effective");
					Gson gs = new Gson();
					// An empty invalid string leaves no expired coupons; the adapter is reset to
					// the cleared list only when something was shown before, so an already empty
					// list is not rebuilt.
					if (!invalid.equals("")) {
						overdueCoupons = gs.fromJson(
								invalid,
								new MallCouponsTypeToken(this).getType());

						overdueList.setAdapter(createAdapter(overdueCoupons));
					} else if (overdueCoupons.size() != 0) {
						overdueCoupons.clear();
						overdueList.setAdapter(createAdapter(overdueCoupons));
					}

					if (!effective.equals("")) {
						usableCoupons = gs.fromJson(effective,
								new CouponListTypeToken(this).getType());
						usableList.setAdapter(createAdapter(usableCoupons));
					} else if (usableCoupons.size() != 0) {
						usableCoupons.clear();
						usableList.setAdapter(createAdapter(usableCoupons));
					}
				} else {
					// a coupon was deleted: reload the list
					requestCoupons(true, "");
				}
			} else if (error.equals(String.valueOf(100004))) {
				// Code 100004 on a list load swaps the list area for the failure image; after a
				// delete it changes nothing.
				if (flag) {
					failureImage.setVisibility(View.VISIBLE);
					successLayout.setVisibility(View.GONE);
				}
			} else {
				// Any other code goes to the shared handler, and a JSON parse error is only
				// printed.
				ResponseCodeHandler.getInstance(this)
						.handleCode(error, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call builds a new MallCouponsAdapter for this activity over the given list, so
	 * setAdapter always receives a fresh adapter.
	 */
	private AbstractHolderAdapter<MallCouponsBean> createAdapter(
			List<MallCouponsBean> list) {
		return new MallCouponsAdapter(this, this, list,
				R.layout.mall_coupons_item);
	}
}
