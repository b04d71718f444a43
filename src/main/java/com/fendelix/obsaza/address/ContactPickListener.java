/*
 * Handles the contact button on the address form. If the street box already has text, focus moves
 * to the name box. The system contact picker is then opened.
 */
package com.fendelix.obsaza.address;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 联系人选择按钮点击监听器
 * 负责打开系统联系人选择界面
 */
class ContactPickListener implements View.OnClickListener {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用

    ContactPickListener(AddressWriteActivity activity) {
        this.writeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // 如果地址编辑框有内容，自动聚焦到姓名编辑框
        if (writeActivity.streetEdit.getText().length() > 0) {
            writeActivity.nameEdit.setFocusable(true);
            writeActivity.nameEdit.setFocusableInTouchMode(true);
            writeActivity.nameEdit.requestFocus();
        }

        // 打开系统联系人选择界面
        Intent contactIntent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);

        // 启动联系人选择Activity，使用请求码0
        writeActivity.startActivityForResult(contactIntent, 0);
    }
}
