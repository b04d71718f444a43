/*
 * Handles a tap on a district, the last step of picking a region. It joins the province and city
 * held in AddressChoose's static fields with the tapped district into one space-separated address.
 * What happens next depends on the chooser's title: when it is empty, AddressWriteActivity is
 * started; otherwise the address is returned as the activity result. In both cases the chooser
 * closes with a slide animation.
 */
package com.fendelix.obsaza.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fendelix.obsaza.navigation.PersonalMessageActivity;

/**
 * 地址确认监听器
 * 负责用户选择最后一级区县后保存地址并返回
 */
class AddressConfirmListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Supplies districtNames, title and the intent. The list positions line up with the district
     * list the user tapped.
     */
    final AddressChoose chooser;  // 地址选择页面引用

    AddressConfirmListener(AddressChoose choose) {
        this.chooser = choose;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // 获取选中的区县名称
        AddressChoose.selectedDistrict = chooser.districtNames.get(position);

        // For example, Guangdong, Guangzhou and Tianhe give the extra "Guangdong Guangzhou
        // Tianhe". The first two values must already have been stored by the earlier province and
        // city taps.
        Intent intent = new Intent();
        // 组装完整地址（省-市-区）
        intent.putExtra("address", new StringBuilder(String.valueOf(AddressChoose.selectedProvince))
                .append(" ").append(AddressChoose.selectedCity)
                .append(" ").append(AddressChoose.selectedDistrict).toString());

        if (TextUtils.isEmpty(chooser.title)) {
            // title为空时启动收货地址填写页面
            intent.setClass(chooser.getBaseContext(), AddressWriteActivity.class);
            // Passes on the address_id bundle that AddressFieldClickListener put in when it opened
            // the chooser, so the new write page edits the same record.
            intent.putExtra("address_id", chooser.getIntent().getBundleExtra("address_id"));
            chooser.startActivity(intent);
        } else {
            // title不为空时把地址作为结果返回
            intent.setClass(chooser.getBaseContext(), PersonalMessageActivity.class);
            // The caller receives this intent, with its "address" extra, in its activity result.
            chooser.setResult(Activity.RESULT_OK, intent);
        }
        // On the empty-title path this closes the chooser after the new page starts, so the
        // chooser is not left on the back stack.
        chooser.finish();  // 关闭地址选择页面
        chooser.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);  // 设置页面过渡动画
    }
}
