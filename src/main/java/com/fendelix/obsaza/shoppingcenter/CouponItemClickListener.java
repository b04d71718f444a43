/*
 * Handles a tap on a row of either coupon list in MallCouponsActivity. The tapped list's view id
 * picks usableCoupons or overdueCoupons, and the row position indexes into that list to read the
 * coupon style and product id. A style of "2" opens ProductDetailsActivity and stores the product
 * id in ProductPrefs. Any other style closes the coupon activity.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ProductPrefs;

import org.FendeLix.R;

class CouponItemClickListener implements OnItemClickListener {
    final MallCouponsActivity activity;

    CouponItemClickListener(final MallCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        String productID = null;
        String couponStyle = null;
        // Position is an index into whichever list backs the tapped view, so each adapter must
        // keep the same order as usableCoupons or overdueCoupons.
        switch (parent.getId()) {
            case R.id.coupons_use:
                couponStyle = this.activity.usableCoupons.get(position).getCoupon_style();
                productID = this.activity.usableCoupons.get(position).getCoupon_productid();
                break;
            case R.id.coupons_beoverdue:
                couponStyle = this.activity.overdueCoupons.get(position).getCoupon_style();
                productID = this.activity.overdueCoupons.get(position).getCoupon_productid();
                break;
        }
        if (couponStyle.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(this.activity.getBaseContext(), ProductDetailsActivity.class);
            this.activity.startActivity(intent);
            ProductPrefs.getInstance(this.activity.getBaseContext()).setLink(productID);
        }
        else{
            this.activity.finish();
        }

    }
}
