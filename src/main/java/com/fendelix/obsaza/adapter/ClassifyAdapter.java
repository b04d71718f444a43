/*
 * Shows category rows, each with an icon loaded by xUtils BitmapUtils from the bean's icon value,
 * a title and an introduction. Rows are recycled through a ClassifyHolder kept as the view's tag.
 * Every second position hides its right divider line.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ClassifyInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class ClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<ClassifyInfoBean> items = new ArrayList<ClassifyInfoBean>();
    private BitmapUtils bitmapUtils;



    public ClassifyAdapter(Context context,List<ClassifyInfoBean> items) {
        this.context = context;
        this.items = items;
        bitmapUtils = new BitmapUtils(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // Equivalent to items.size(), since a size is never negative.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers must read the ClassifyInfoBean
        // from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ClassifyHolder holder;
        View rowView = convertView;
        // A holder is created once per inflated row and stored as its tag. Later calls with the
        // same convertView reuse its cached views.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.classify_item, null);
            holder = new ClassifyHolder(this);
            holder.icon = (ImageView) rowView.findViewById(R.id.classify_apk_ico);
            holder.recommendText = (TextView) rowView.findViewById(R.id.classify_recommend_text);
            holder.titleText = (TextView) rowView.findViewById(R.id.classify_title_text);
            holder.rightLine = (ImageView) rowView.findViewById(R.id.classify_rightline_img);

            rowView.setTag(holder);
        } else {
            holder = (ClassifyHolder) rowView.getTag();
        }

        bitmapUtils.display(holder.icon, items.get(position).getType_ico());
        holder.titleText.setText(items.get(position).getType_name());
        holder.recommendText.setText(items.get(position).getType_introduction());

        // Odd positions hide the right line. For example, position 1 gives (1+1)%2 == 0, while
        // position 2 gives 3%2 == 1 and leaves the line as it is.
        if(((position+1) % 2 == 0)){
            holder.rightLine.setVisibility(View.GONE);
        }

        return rowView;
    }


}
