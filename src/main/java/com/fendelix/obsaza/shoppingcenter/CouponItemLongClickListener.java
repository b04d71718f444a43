/*
 * Long-pressing a coupon row opens a confirmation dialog through DialogHelper. The usable list
 * uses dialog type 5 and the overdue list uses type 6. Each dialog gets a callback that keeps the
 * row position, and on confirmation that callback sends the chosen coupon's id to
 * MallCouponsActivity.requestCoupons.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.fendelix.obsaza.other.DialogHelper;

import org.FendeLix.R;

class CouponItemLongClickListener implements OnItemLongClickListener {
    final MallCouponsActivity activity;

    CouponItemLongClickListener(final MallCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (parent.getId()) {
            case R.id.coupons_use:
                DialogHelper.showDialog(this.activity, 5, null,
                        new CouponUseConfirmListener(this, position));
                break;
            case R.id.coupons_beoverdue:
                DialogHelper.showDialog(this.activity, 6, null,
                        new CouponOverdueConfirmListener(this, position));
                break;
        }
        // Returning true consumes the long press, so no ordinary item click fires for the same
        // gesture.
        return true;
    }
}
