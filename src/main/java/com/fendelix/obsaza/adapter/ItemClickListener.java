/*
 * Handles clicks inside one row of the update list. A click on the pull-down button expands or
 * collapses that row's update notes, and a click on the checkbox records the selection and reports
 * it. The listener reads and writes the adapter's entities list directly, keyed by the row
 * position given at bind time. It relies on getView having stored each entity's own position in
 * Apk_Position.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.fendelix.obsaza.bean.UpdateApkEntity;
import com.fendelix.obsaza.bean.UpdateApkEntity.Explain;
import com.fendelix.obsaza.other.ViewHolder;

import org.FendeLix.R;

class ItemClickListener implements View.OnClickListener {
    private ViewHolder holder;
    private UpdateApkEntity entity;
    private int position;
    final UpdateAdapter adapter;

    public ItemClickListener(UpdateAdapter adapter, ViewHolder holder, UpdateApkEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_pulldown_imgBtn:
                // Expanding works like an accordion: the Apk_Open flag for this position is set,
                // the notes are built one line per Explain entry, and every other open entry is
                // then collapsed.
                if (adapter.entities.get(position).getApk_Open() == false) {
                    adapter.entities.get(position).setApk_Open(true);
                    holder.setImageResource(R.id.update_pulldown_imgBtn, R.drawable.btn_up);

                    holder.findView(R.id.update_explain_tv).setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    for (Explain item : entity.getApk_update()) {
                        builder.append(item.getUpdateinfo() + "\n");
                    }
                    holder.setText(R.id.update_explain_tv, builder.toString());
                    // 收起其他已展开的更新说明
                    for (UpdateApkEntity app : adapter.entities) {
                        if (app.getApk_Open() && app.getApk_Position() != position) {
                            adapter.collapseExplain(holder, app.getApk_Position());
                            adapter.entities.get(app.getApk_Position()).setApk_Open(false);
                        }
                    }

                } else {
                    adapter.entities.get(position).setApk_Open(false);
                    holder.setImageResource(R.id.update_pulldown_imgBtn, R.drawable.btn_down);
                    holder.findView(R.id.update_explain_tv).setVisibility(View.GONE);
                }
                break;
            case R.id.update_ckb:
                // The checked state is stored on the entity before checkListener is told, so a
                // listener that reads entities sees the new value.
                adapter.entities.get(position).setApk_CheckBox(((CheckBox) v).isChecked());
                if (adapter.checkListener != null) {
                    adapter.checkListener.onToggle(position, ((CheckBox) v).isChecked());
                }
                break;
            default:
                break;
        }
    }


}
