/*
 * Binds one coupon bean to a row through the shared ViewHolder. Title, end time and money are set
 * as text, the last two behind fixed prefixes. The coupon status then picks the row color and the
 * overlay badge, and the range and picture fields are shown only when present.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.MallCouponsBean;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            MallCouponsActivity

class MallCouponsAdapter extends AbstractHolderAdapter<MallCouponsBean> {

    MallCouponsAdapter(MallCouponsActivity mallcouponsactivity, Context context, List list, int i) {
        super(context, list, i);
        activity = mallcouponsactivity;
    }

    @Override
    public void bindView(ViewHolder viewholder, MallCouponsBean mallcouponsbean, int i) {
        viewholder.setText(R.id.mall_titl, mallcouponsbean.getCoupon_title());
        viewholder.setText(R.id.mall_endtime, (new StringBuilder("\u4F7F\u7528\u671F\u9650:")).append(mallcouponsbean.getCoupon_endtime()).toString());
        viewholder.setText(R.id.mall_money, (new StringBuilder("\u00A5 ")).append(mallcouponsbean.getCoupon_money()).toString());
        // Status 0 gives an opaque orange row with the badge hidden; 1 and 2 give a grey row with
        // the badge shown, each with its own drawable. Any other value sets neither color nor
        // badge, so the row keeps whatever it had before.
        switch (mallcouponsbean.getCoupon_status()) {
            case 0:
                viewholder.setBackgroundColor(R.id.mall_linear, 0xffff6d00);
                viewholder.setVisibility(R.id.mall_failure, View.GONE);
                break;
            case 1:
                viewholder.setBackgroundColor(R.id.mall_linear, 0xffcccccc);
                viewholder.setVisibility(R.id.mall_failure, View.VISIBLE);
                viewholder.setImageBackgroundResource(R.id.mall_failure, R.drawable.mall_coupons_failure);
                break;
            case 2:
                viewholder.setBackgroundColor(R.id.mall_linear, 0xffcccccc);
                viewholder.setVisibility(R.id.mall_failure, View.VISIBLE);
                viewholder.setImageBackgroundResource(R.id.mall_failure, R.drawable.mall_use);
                break;
            default:
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, hiding the range; the else branch must make
        // it visible again because a reused row may have hidden it.
        if (TextUtils.isEmpty(mallcouponsbean.getCoupon_range())) {
            viewholder.setVisibility(R.id.mall_range, View.GONE);
        } else {
            viewholder.setVisibility(R.id.mall_range, View.VISIBLE);
            viewholder.setText(R.id.mall_range, mallcouponsbean.getCoupon_range());
        }
        // With no picture URL, no load is requested and the image view keeps its earlier content.
        if (!TextUtils.isEmpty(mallcouponsbean.getCoupon_pic()))
            viewholder.loadImage(R.id.mall_pic, mallcouponsbean.getCoupon_pic(), 105);
    }

    final MallCouponsActivity activity;
}
