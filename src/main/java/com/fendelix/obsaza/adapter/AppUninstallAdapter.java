/*
 * Lists installed apps for uninstalling, one row per AppInfoBean, with icon, name, version and
 * combined size. getView recycles rows through AppUninstallViewHolder. It also gives each row's
 * uninstall area a new AppUninstallClickListener. That listener reads hasRootAccess, mode and
 * context back from this adapter to choose between a confirm dialog, a direct system uninstall and
 * a toast. The mode is fixed at construction; only the list can be replaced later, through
 * setApps.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.AppInfoBean;

import java.io.File;
import java.util.List;

import org.FendeLix.R;

public class AppUninstallAdapter extends BaseAdapter {

    Context context;
    private List<AppInfoBean> apps = null;
    /**
     * Overwritten on every getView call, so it only holds the row bound last and means nothing
     * between calls.
     */
    private AppInfoBean currentApp = null;
    /**
     * Left package-visible because AppUninstallClickListener reads it at click time.
     */
    int mode;
    /**
     * @param mode 为0时显示勾选框；为1时卸载前弹出确认对话框
     */
    public AppUninstallAdapter (Context context,List<AppInfoBean> apps,int mode){
        this.context = context;
        this.apps = apps;
        this.mode = mode;
    }
    public void setApps(List<AppInfoBean> apps) {
        this.apps = apps;
        // Notifying makes the attached list rebind its visible rows against the new list at once.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return apps.size()>0?apps.size():0;
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppUninstallViewHolder holder = null;
        if (convertView == null) {
            // A null convertView means there is no row to reuse, so the views are found once here
            // and kept in the tag; recycled rows skip every findViewById call.
            convertView = LayoutInflater.from(context).inflate(R.layout.application_unload_item, null);
            holder = new AppUninstallViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.application_ico);
            holder.titleView = (TextView) convertView.findViewById(R.id.application_title);
            holder.versionView = (TextView) convertView.findViewById(R.id.application_version);
            holder.sizeView = (TextView) convertView.findViewById(R.id.application_size);
            holder.unloadLayout = (LinearLayout) convertView.findViewById(R.id.application_unload_lay);
            holder.displayLayout = (LinearLayout) convertView.findViewById(R.id.application_dispaly);
            holder.checkBox  = (TextView) convertView.findViewById(R.id.application_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (AppUninstallViewHolder) convertView.getTag();
        }
        currentApp = apps.get(position);
        holder.iconView.setImageDrawable(currentApp.getAppIcon());
        holder.titleView.setText(currentApp.getAppName());
        holder.versionView.setText("版本：" + currentApp.getVersionName());
        // The shown size is the sum of cache, code and data bytes, which Formatter renders in a
        // readable unit such as KB or MB.
        long size = currentApp.cacheSize+currentApp.appSize+currentApp.dataSize;
        holder.sizeView.setText("大小："+Formatter.formatFileSize(context, size));
        //卸载点击事件
        holder.unloadLayout.setOnClickListener(new AppUninstallClickListener(this, currentApp.getPackageName(), position));
        if(mode == 0){ //mode为0时隐藏操作布局并显示勾选框
            holder.displayLayout.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            if(currentApp.isCheak()) {
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_true);
            }else{
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_false);
            }
        }
        return convertView;
    }

    //判断用户是否获得root权限
    public boolean hasRootAccess() {
        boolean hasroot = false;
        try {
            if ((new File("/system/bin/su")).exists()
                    || (new File("/system/xbin/su")).exists()) {
                hasroot = true;
            }
        } catch (Exception e) {

        }
        return hasroot;
    }

}
