/*
 * List adapter with one row per entry of the activity's reasons array, each paired with the icon
 * at the same index in expressionIcons. Rows whose selected flag is set are drawn in the highlight
 * color with the hook shown. Each row gets its own ProductItemClickListener, which updates the
 * activity's selection when tapped.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.FendeLix.R;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ProductAppraiseActivity, ProductItemClickListener

class ProductDetailsAdapter extends BaseAdapter {

    ProductDetailsAdapter(ProductAppraiseActivity productappraiseactivity) {
        activity = productappraiseactivity;
    }

    @Override
    public int getCount() {
        // The length of reasons sets the row count, so expressionIcons and selected must be at
        // least this long, or getView fails with an index error.
        return activity.reasons.length;
    }

    /**
     * No item objects or stable ids are given; rows are addressed only by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so no state
        // carries over from a previous row.
        view = activity.inflater.inflate(R.layout.product_details_list_item, null);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.linear_list_item);
        LinearLayout linearlayout1 = (LinearLayout)view.findViewById(R.id.linear_line);
        ImageView imageview = (ImageView)view.findViewById(R.id.product_pic);
        TextView textview = (TextView)view.findViewById(R.id.product_text);
        ImageView imageview1 = (ImageView)view.findViewById(R.id.product_hook);
        imageview.setImageResource(activity.expressionIcons[i]);
        textview.setText(activity.reasons[i]);
        // The frame background is tied to position 3 itself, not to whichever row happens to be
        // last.
        if (i == 3)
            linearlayout1.setBackgroundResource(R.drawable.setup_item_frame);
        else
            linearlayout1.setBackgroundResource(R.drawable.setup_item_line);
        if (activity.selected[i]) {
            // INVISIBLE keeps the hook's space, so the text does not shift.
            imageview1.setVisibility(View.VISIBLE);
            textview.setTextColor(0xfffca12b);
            imageview.setBackgroundColor(0xfffca12b);
        } else {
            imageview1.setVisibility(View.INVISIBLE);
            textview.setTextColor(0xffc3c3c3);
            imageview.setBackgroundColor(0xffc3c3c3);
        }
        linearlayout.setOnClickListener(new ProductItemClickListener(this, i));
        return view;
    }

    final ProductAppraiseActivity activity;
}
