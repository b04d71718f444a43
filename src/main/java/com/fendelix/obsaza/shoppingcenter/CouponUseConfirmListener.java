/*
 * Confirmation callback for a usable coupon. On a button click it looks up the coupon at the saved
 * position in usableCoupons and passes its id to requestCoupons with false as the first argument.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class CouponUseConfirmListener implements ButtonClickCallback {
    final CouponItemLongClickListener parent;

    private final int position;

    CouponUseConfirmListener(final CouponItemLongClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void OnClickBtn(final Boolean uses) {
        this.parent.activity.requestCoupons(false,
                this.parent.activity.usableCoupons.get(this.position).getCoupon_id());
    }
}
