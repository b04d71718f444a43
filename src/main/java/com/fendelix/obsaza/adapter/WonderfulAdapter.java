/*
 * Lists activity entries, each with a status badge, end date, title and image, through the shared
 * ViewHolder helper. Every getView call first reports its position to the ProgressCallback. It
 * then binds the item and sets margins so the first and last cards get a wider outer gap than the
 * others.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fendelix.obsaza.bean.WonderfulData;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

public class WonderfulAdapter extends BaseAdapter{
    private Context context;
    private List<WonderfulData> wonderfuls;
    /**
     * Replaced with a new object on every getView call, so it only holds the params of the row
     * bound last.
     */
    LinearLayout.LayoutParams layoutParams ;
    private ProgressCallback listener;
    /**
     * Indexed by bindItem, whose status strings do not follow this order.
     */
    private int[] statusIcons = new int[]{
            R.drawable.wonderful_soon,
            R.drawable.wonderful_in,
            R.drawable.wonderful_end
    };


    public WonderfulAdapter(Context context, List<WonderfulData> wonderfuls,ProgressCallback listener) {
        this.context = context;
        this.wonderfuls = wonderfuls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return wonderfuls.size();
    }

    @Override
    public Object getItem(int position) {
        return wonderfuls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //通知当前加载的位置
        listener.onProgress(position);

        ViewHolder holder = ViewHolder.obtain(context, convertView,parent,R.layout.activities_wonderful_listitem,position);
        bindItem(holder, position, wonderfuls.get(position));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //重新调整第一项和最后一项的格式；
        if(position == 0){	//当是第一项的时候;

            // Margins are in pixels. This first row gets 10 on top and 5 below, the last row gets
            // 5 and 10, and middle rows get 5 and 5, so neighbouring cards sit 10 apart. In a
            // one-item list, position 0 wins and that row gets 10 and 5.
            layoutParams.setMargins(10, 10, 10, 5);
            holder.findView(R.id.wonderful_linear).setLayoutParams(layoutParams);
        }else if(position==wonderfuls.size()-1 && wonderfuls!=null){	//当是最后一项，并且不为空
            layoutParams.setMargins(10, 5, 10, 10);
            holder.findView(R.id.wonderful_linear).setLayoutParams(layoutParams);
        }else{	//中间项上下边距为5
            layoutParams.setMargins(10, 5, 10, 5);
            holder.findView(R.id.wonderful_linear).setLayoutParams(layoutParams);
        }
        return holder.getConvertView();
    }


    public void bindItem(ViewHolder holder,int position, WonderfulData bd) {
        //利用图片资源文件；
        String status = bd.getShopgold_status();
        // Maps "1" to wonderful_in at index 1, "2" to wonderful_soon at index 0, and any other
        // value to wonderful_end at index 2.
        if(status.equals("1")){
            holder.setImageResource(R.id.wonderful_logo, statusIcons[1]);
        }else if(status.equals("2")){
            holder.setImageResource(R.id.wonderful_logo, statusIcons[0]);
        }else{
            holder.setImageResource(R.id.wonderful_logo, statusIcons[2]);
        }
        holder.setText(R.id.wonderful_time, "截止日期:" + bd.getShopgold_endtime());
        holder.setText(R.id.commodity_name, bd.getShopgold_title());
        holder.loadImage(R.id.wonderful_image, bd.getShopgold_pic(),101);
    }
}
