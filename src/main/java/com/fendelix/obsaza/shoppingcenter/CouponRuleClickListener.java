/*
 * Opens the WebViewUtil screen showing the shop coupon rule page from ApiUrls. The URL is passed
 * under the "Url" extra, so the receiving screen must read that exact key.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.WebViewUtil;

class CouponRuleClickListener implements OnClickListener {
    final MallCouponsActivity activity;

    CouponRuleClickListener(final MallCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(this.activity, WebViewUtil.class);
        intent.putExtra("Url", ApiUrls.getShopCouponRuleUrl());
        this.activity.startActivity(intent);

    }

}
