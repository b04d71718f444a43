/*
 * Reacts to focus changes on the street, name and phone edit boxes. On any change it reads all
 * three boxes, strips newlines and copies them into the page's addressInfo, so that object always
 * holds the latest text. For the box whose focus changed, losing focus with non-empty text
 * collapses it back to a read-only text row. Gaining focus turns on select-all.
 */
package com.fendelix.obsaza.address;

import android.view.View;

import org.FendeLix.R;

/**
 * 地址输入框焦点变化监听器
 * 负责在失去焦点时保存输入内容并更新地址信息
 */
class AddressFocusListener implements View.OnFocusChangeListener {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用

    AddressFocusListener(AddressWriteActivity activity) {
        this.writeActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 获取当前输入框内容并去除换行符
        writeActivity.streetInput = writeActivity.streetEdit.getText().toString();
        // replaceAll takes a regex, but "\n" matches only a literal newline. For example, "12 Main
        // St\n" becomes "12 Main St"; carriage returns are kept.
        writeActivity.streetInput = writeActivity.streetInput.replaceAll("\n", "");

        writeActivity.nameInput = writeActivity.nameEdit.getText().toString();
        writeActivity.nameInput = writeActivity.nameInput.replaceAll("\n", "");

        writeActivity.phoneInput = writeActivity.phoneEdit.getText().toString();
        writeActivity.phoneInput = writeActivity.phoneInput.replaceAll("\n", "");

        // 将输入内容保存到地址信息对象中
        writeActivity.addressInfo.setStreet(writeActivity.streetInput);
        writeActivity.addressInfo.setName(writeActivity.nameInput);
        // All three values are copied on every change, whichever box triggered it. A save
        // therefore sees current text even for boxes that never lost focus themselves.
        writeActivity.addressInfo.setPhone(writeActivity.phoneInput);

        // 根据不同输入框执行相应操作
        switch (view.getId()) {
            case R.id.my_set_buyaddress_jiequ:  // 地址输入框
                // 失去焦点且有内容时，隐藏编辑框，显示文本框
                if (!hasFocus && writeActivity.addressInfo.getStreet().length() > 0) {
                    writeActivity.streetEdit.setVisibility(View.GONE);
                    writeActivity.streetLayout.setVisibility(View.VISIBLE);
                    writeActivity.streetText.setText(writeActivity.addressInfo.getStreet());
                }
                // 获得焦点时全选文本
                if (hasFocus) {
                    // This takes effect on later focus gains, so each re-entry selects the whole
                    // value and a new entry replaces it.
                    writeActivity.streetEdit.setSelectAllOnFocus(true);
                }
                break;

            case R.id.my_set_buyaddress_name:  // 姓名输入框
                // 失去焦点且有内容时，隐藏编辑框和添加按钮，显示文本框
                if (!hasFocus && writeActivity.addressInfo.getName().length() > 0) {
                    writeActivity.nameEdit.setVisibility(View.GONE);
                    // Hides the name add button together with the edit box, reversing what
                    // AddressFieldClickListener showed.
                    writeActivity.nameAddButton.setVisibility(View.GONE);
                    writeActivity.nameLayout.setVisibility(View.VISIBLE);
                    writeActivity.nameText.setText(writeActivity.addressInfo.getName());
                }
                // 获得焦点时全选文本
                if (hasFocus) {
                    writeActivity.nameEdit.setSelectAllOnFocus(true);
                }
                break;

            case R.id.my_set_buyaddress_phone:  // 电话输入框
                // 失去焦点且有内容时，隐藏编辑框，显示文本框
                if (!hasFocus && writeActivity.addressInfo.getPhone().length() > 0) {
                    // The same collapse rule as the street and name fields: only non-empty text
                    // switches back to the text row.
                    writeActivity.phoneEdit.setVisibility(View.GONE);
                    writeActivity.phoneLayout.setVisibility(View.VISIBLE);
                    writeActivity.phoneText.setText(writeActivity.addressInfo.getPhone());
                }
                // 获得焦点时全选文本
                if (hasFocus) {
                    writeActivity.phoneEdit.setSelectAllOnFocus(true);
                }
                break;
        }
    }
}
