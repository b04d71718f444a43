/*
 * Forwards a tap on the save button to the page's validateAndSave, which checks the form and sends
 * the save request.
 */
package com.fendelix.obsaza.address;

import android.view.View;

/**
 * 保存按钮点击监听器
 * 负责调用地址验证和保存方法
 */
class SaveClickListener implements View.OnClickListener {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用

    SaveClickListener(AddressWriteActivity activity) {
        this.writeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // 调用验证和保存方法
        writeActivity.validateAndSave();
    }
}
