/*
 * Fills a ListView with apps that have updates: icon, old and new version, size, optional gold
 * label, collapsible update notes and an optional checkbox. Each row is bound through a reused
 * ViewHolder. The download part of the row is handed to ApkItemBinder and AppDownloadListener,
 * together with the shared DownloadManager task for the package. Row clicks go through
 * ItemClickListener, which works on the package-private entities, checkListener and
 * collapseExplain. State changes come back through onDownloadStateChanged, which updates both the
 * entity and the shared task before redrawing.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.base.ApkItemBinder;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.bean.UpdateApkEntity;
import com.fendelix.obsaza.bean.UpdateApkEntity.Explain;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.interfac.IntPairCallback;
import com.fendelix.obsaza.other.AppDownloadListener;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

public class UpdateAdapter extends BaseAdapter implements IntPairCallback {
    List<UpdateApkEntity> entities;
    private ListView listView;
    com.fendelix.obsaza.interfac.ItemToggleCallback checkListener;
    private Context context;
    private Boolean checkMode = false;
    private Boolean selectAll = false;

    public UpdateAdapter(com.fendelix.obsaza.interfac.ItemToggleCallback listener, Context context, List<UpdateApkEntity> entities, ListView listView) {
        this.context = context;
        this.entities = entities;
        this.listView = listView;
        this.checkListener = listener;

        // downloadManager is declared further down but assigned here, so it is set before any
        // getView call.
        downloadManager = CrashApplication.getJUNDownloadManager(context);

    }

    @Override
    public int getCount() {
        return entities.size();

    }

    @Override
    public Object getItem(int arg0) {
        // getItem always returns null and getItemId always returns 0, so callers cannot use them
        // to look up entities.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each entity's own position is stored while it is bound; ItemClickListener compares
        // against it when it collapses other rows.
        entities.get(position).setApk_Position(position);

        UpdateApkEntity entity = entities.get(position);
        // Rows are recycled through convertView, so bindView sets both branches of every toggled
        // view to avoid showing a previous row's state.
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.applyupdate_item, position);

        bindView(holder, entity, position);
        return holder.getConvertView();
    }

    //全选标记
    public void setSelectAll(Boolean s) {
        selectAll = s;
    }

    public void bindView(ViewHolder holder, final UpdateApkEntity entity, final int position) {

        //logic for checkbox
        if (checkMode == true) {
            // When checkMode is on, the checkbox shows only for codes 7 and 4 and takes its
            // checked state from the entity.
            if (entity.getApk_download_state() != 7 && entity.getApk_download_state() != 4) {
                holder.findView(R.id.update_ckb).setVisibility(View.INVISIBLE);
            } else {
                holder.findView(R.id.update_ckb).setVisibility(View.VISIBLE);
                holder.findView(R.id.update_ckb).setOnClickListener(new ItemClickListener(this, holder, entity, position));
                ((CheckBox) holder.findView(R.id.update_ckb)).setChecked(entity.getApk_CheckBox());
            }
        } else {
            holder.findView(R.id.update_ckb).setVisibility(View.INVISIBLE);
        }
        //logic for checkbox

        if (entity.getApk_gold().equals("0")) {
            holder.findView(R.id.app_gold_tv).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.app_gold_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.app_gold_tv, "+" + entity.getApk_gold());
        }

        holder.setText(R.id.app_title_tv, entity.getApk_name());
        holder.setText(R.id.app_content_tv, "新版大小：" + entity.getApk_size());
        holder.setImageDrawable(R.id.update_ico_iv, entity.getApk_localIco());
        // The old version is followed by an arrow and the new version, in orange, rendered through
        // Html.fromHtml.
        holder.setSpannedText(R.id.app_size_tv, Html.fromHtml(entity.getApk_oldversion() + "<font color=\"#f79a3b\">" + "  -> " + entity.getApk_version() + "</font>"));
        // A null or empty update list hides the pull-down button and shows the no-notes text
        // instead.
        if (entity.getApk_update() == null || entity.getApk_update().size() == 0) {
            holder.findView(R.id.update_pulldown_imgBtn).setVisibility(View.INVISIBLE);
            holder.setText(R.id.update_noexplain_tv, "暂无更新说明");
        } else {
            holder.findView(R.id.update_pulldown_imgBtn).setVisibility(View.VISIBLE);
            holder.findView(R.id.update_pulldown_imgBtn).setOnClickListener(new ItemClickListener(this, holder, entity, position));
            holder.setText(R.id.update_noexplain_tv, "更新说明");

            // The expanded or collapsed look is rebuilt from Apk_Open on every bind, so a recycled
            // row always matches its entity.
            if (entity.getApk_Open()) {
                holder.setImageResource(R.id.update_pulldown_imgBtn, R.drawable.btn_up);

                holder.findView(R.id.update_explain_tv).setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (Explain item : entity.getApk_update()) {
                    builder.append(item.getUpdateinfo() + "\n");
                }
                holder.setText(R.id.update_explain_tv, builder.toString());
            } else {
                holder.setImageResource(R.id.update_pulldown_imgBtn, R.drawable.btn_down);
                holder.findView(R.id.update_explain_tv).setVisibility(View.GONE);
            }
        }

        //判断下载状态
        SparseEntity downloadTask = downloadManager.tasksByPackage.get(entity.getApk_packet());

        //绑定下载以及状态
        ApkItemBinder.bindApkItem(context, downloadTask, holder, position, entity, listView, entities.size(), null);
        // The adapter passes itself, an IntPairCallback, to the download button's click listener
        // along with the list size and this row's holder.
        holder.findView(R.id.app_download_tv).setOnClickListener(new AppDownloadListener(this, entities.size(),listView,holder,entity,position,context,null));

    }

    void collapseExplain(ViewHolder holder, int position) {
        Log.e("进来", "aaa");
        // The position must lie within entities.
        if (position > entities.size()) {
            return;
        }
        int headerCount = listView.getHeaderViewsCount();
        int itemFirst = listView.getFirstVisiblePosition();
        int itemLast = listView.getLastVisiblePosition();
        // Rows outside the visible range have no child view to change. For visible rows, the child
        // index is the header count plus the position minus the first visible position.
        if (position < itemFirst - headerCount || position > itemLast) {
            return;
        }
        int lastCount = headerCount;
        if (headerCount == 0) {
            lastCount = 0;
        }
        View view = listView.getChildAt(lastCount + (position - itemFirst));
        if (view == null) {
            return;
        }
        // The holder passed in is replaced by the one tagged on the actual on-screen row.
        holder = (ViewHolder) view.getTag();
        holder.setImageResource(R.id.update_pulldown_imgBtn, R.drawable.btn_down);
        holder.findView(R.id.update_explain_tv).setVisibility(View.GONE);
    }


    private DownloadManager downloadManager;

    @Override
    public void onDownloadStateChanged(int position, int firstValue) {

        // The new state is written to the entity and, if one exists, to the shared task for the
        // same package, so the two stay in step before the list redraws.
        entities.get(position).setApk_download_state(firstValue);
        if (downloadManager.tasksByPackage.get(entities.get(position).getApk_packet()) != null) {
            downloadManager.tasksByPackage.get(entities.get(position).getApk_packet()).setApk_download_state(firstValue);
        }
        notifyDataSetChanged();

    }
}
