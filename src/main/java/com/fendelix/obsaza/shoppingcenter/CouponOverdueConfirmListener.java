/*
 * Confirmation callback for an overdue coupon. On a button click it looks up the coupon at the
 * saved position in overdueCoupons and passes its id to requestCoupons with false as the first
 * argument.
 */
package com.fendelix.obsaza.shoppingcenter;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class CouponOverdueConfirmListener implements ButtonClickCallback {
    final CouponItemLongClickListener parent;

    private final int position;

    CouponOverdueConfirmListener(final CouponItemLongClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void OnClickBtn(final Boolean uses) {
        // The position is resolved only when the dialog is confirmed, so overdueCoupons must not
        // change order while the dialog is open.
        this.parent.activity.requestCoupons(false,
                this.parent.activity.overdueCoupons.get(this.position).getCoupon_id());
    }
}
