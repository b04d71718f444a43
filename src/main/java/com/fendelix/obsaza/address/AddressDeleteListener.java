/*
 * Acts on a delete confirmation for one address by asking the personal address page to send the
 * request for that list position and its address id.
 */
package com.fendelix.obsaza.address;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

/**
 * 地址删除监听器
 * 负责处理地址删除的确认操作
 */
class AddressDeleteListener implements ButtonClickCallback {
    final PersonalAddressActivity personalActivity;
    /**
     * Must still be a valid index into personalActivity.addresses when the callback runs. It is
     * also passed on as the request's position.
     */
    private final int position; // 被删除地址项的位置

    AddressDeleteListener(PersonalAddressActivity activity, int position) {
        this.personalActivity = activity;
        this.position = position;
    }

    @Override
    public void OnClickBtn(Boolean confirmed) {
        // 按位置和地址ID发起请求
        personalActivity.fetchAddresses(position, personalActivity.addresses.get(position).getAddressid());
    }
}
