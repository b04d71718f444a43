/*
 * Binds each customer-service contact row for the contact activity: the base holder adapter hands
 * bindView a ViewHolder per row, and bindView fills the icon, name, QQ number, online time and
 * status label, choosing an online or offline look from the item's status string.
 */
package com.fendelix.obsaza.personal;

import android.content.Context;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.ContactCustomerData;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

/**
 * 联系客服的适配器
 *
 */
class ContactCustomerAdapter extends AbstractHolderAdapter<ContactCustomerData> {
    final ContactCustomerActivity activity;

    ContactCustomerAdapter(ContactCustomerActivity activity, Context context, List<ContactCustomerData> data,
                           int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, ContactCustomerData item, int position) {
        // Status is compared ignoring case, so "true" or "TRUE" count as online, and any other
        // value, including "false", takes the offline branch; status must not be null.
        if (item.getStatus().equalsIgnoreCase("true")) {
            holder.setImageResource(R.id.contact_head, R.drawable.binding_phone_qq);
            holder.setTextAndColor(R.id.contact_name, item.getName(), 0xFF333333);
            holder.setTextAndColor(R.id.contact_qq, "QQ: " + item.getQq(), 0xFF999999);
            holder.setTextAndColor(R.id.contact_onlinetime, item.getOnlietime(), 0xFF333333);
            holder.setTextAndColor(R.id.contact_status, "在线", 0xFFFF6300);
        } else {
            // Offline rows use the alternate icon and paint every text, including the status
            // label, in the same light grey, so the whole row looks disabled.
            holder.setImageResource(R.id.contact_head, R.drawable.binding_phone_qq_no);
            holder.setTextAndColor(R.id.contact_name, item.getName(), 0xFFdddddd);
            holder.setTextAndColor(R.id.contact_qq, "QQ: " + item.getQq(), 0xFFdddddd);
            holder.setTextAndColor(R.id.contact_onlinetime, item.getOnlietime(), 0xFFdddddd);
            holder.setTextAndColor(R.id.contact_status, "离线", 0xFFdddddd);
        }
    }

}
