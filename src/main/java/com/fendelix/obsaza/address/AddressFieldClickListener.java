/*
 * Handles taps on the rows of the address form. Tapping the region row opens AddressChoose and
 * closes this page. Tapping the street, name or phone row swaps its text view for an editable
 * field and focuses it. AddressFocusListener later collapses each field back to text once it loses
 * focus with content in it.
 */
package com.fendelix.obsaza.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import org.FendeLix.R;

/**
 * 地址字段点击监听器
 * 负责处理省市区选择、街道编辑、姓名编辑、电话编辑等点击事件
 */
class AddressFieldClickListener implements View.OnClickListener {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用

    AddressFieldClickListener(AddressWriteActivity activity) {
        this.writeActivity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View view) {
        switch (view.getId()) {
            // AddressChoose starts a fresh AddressWriteActivity when a district is picked with an
            // empty title. That is why this page finishes here instead of waiting for a result.
            case R.id.my_set_buyaddress_sheng_linear:  // 省市区选择区域
                // 启动省市区选择页面
                Intent intent = new Intent(writeActivity, AddressChoose.class);
                intent.putExtra("Boolean", "aaa");
                // Carries the record's address_id bundle through the chooser so that it comes back
                // to the new write page.
                intent.putExtra("address_id", writeActivity.getIntent().getBundleExtra("address_id"));
                writeActivity.startActivity(intent);
                writeActivity.finish();  // 关闭当前页面
                break;

            case R.id.my_set_buyaddress_jiequ_linear:  // 街道区域
                // 显示街道编辑框，隐藏文本框
                writeActivity.streetEdit.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the row takes no space while the edit box is
                // shown.
                writeActivity.streetLayout.setVisibility(View.GONE);
                // 获取焦点便于输入
                writeActivity.streetEdit.setFocusable(true);
                writeActivity.streetEdit.setFocusableInTouchMode(true);
                // Gaining focus here fires AddressFocusListener with hasFocus true, which turns on
                // select-all for the field.
                writeActivity.streetEdit.requestFocus();
                break;

            case R.id.my_set_buyaddress_name_linear:  // 姓名区域
                // 显示姓名编辑框和添加按钮，隐藏文本框
                writeActivity.nameEdit.setVisibility(View.VISIBLE);
                // The name add button is shown only while the name is being edited;
                // AddressFocusListener hides it again.
                writeActivity.nameAddButton.setVisibility(View.VISIBLE);
                writeActivity.nameLayout.setVisibility(View.GONE);
                // 获取焦点便于输入
                writeActivity.nameEdit.setFocusable(true);
                writeActivity.nameEdit.setFocusableInTouchMode(true);
                writeActivity.nameEdit.requestFocus();
                break;

            case R.id.my_set_buyaddress_phone_linear:  // 电话区域
                // 显示电话编辑框，隐藏文本框
                writeActivity.phoneEdit.setVisibility(View.VISIBLE);
                writeActivity.phoneLayout.setVisibility(View.GONE);
                // 获取焦点便于输入
                writeActivity.phoneEdit.setFocusable(true);
                writeActivity.phoneEdit.setFocusableInTouchMode(true);
                writeActivity.phoneEdit.requestFocus();
                break;
        }
    }
}
