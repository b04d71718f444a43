/*
 * Fills one product search row from a SearchData: picture, title, price after "$ ", sales count
 * followed by the purchase suffix, and stock after its label.
 */
package com.fendelix.obsaza.search;

import android.content.Context;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.SearchData;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

class SearchDataAdapter extends AbstractHolderAdapter<SearchData> {

    final ProductSearchActivity activity;

    /**
     * levels is the row data handed to AbstractHolderAdapter; activity is only stored.
     */
    SearchDataAdapter(ProductSearchActivity act, Context context,
            List<SearchData> levels, int layout) {
        super(context, levels, layout);
        activity = act;
    }

    @Override
    public void bindView(ViewHolder holder, SearchData obj, int position) {
        holder.loadImage(R.id.search_pic, obj.getProduct_pic(), 104);
        holder.setText(R.id.search_title, obj.getProduct_title());
        holder.setText(R.id.search_gold, "$ "
                + obj.getProduct_gold());
        holder.setText(R.id.search_sales, obj.getProduct_sales()
                + "人购买");
        holder.setText(R.id.search_number, "库存:"
                + obj.getProduct_number());
    }
}
