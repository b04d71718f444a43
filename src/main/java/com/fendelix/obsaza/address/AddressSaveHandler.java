/*
 * Runs on the page's thread after a save request finishes and updates the local database. Code 113
 * stores the new id from message.obj and saves the record. Code 114 deletes the old rows with this
 * address id and saves the edited record. Code 112 only shows the limit toast.
 */
package com.fendelix.obsaza.address;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.List;

/**
 * 地址保存操作的Handler
 * 负责处理地址保存、添加和更新的结果
 */
class AddressSaveHandler extends Handler {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用

    AddressSaveHandler(AddressWriteActivity activity) {
        this.writeActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 113:  // 添加地址成功
                // The sender must put an Integer in obj; a null or other type throws here.
                int addressId = (Integer) message.obj;
                writeActivity.addressInfo.setAddressid(addressId);
                try {
                    writeActivity.dbUtils.saveBindingId(writeActivity.addressInfo);
                    ToastUtil.showShortIf(writeActivity.getBaseContext(), "添加收货地址成功", true);
                    writeActivity.finish();
                } catch (DbException e) {
                    // On a database error, the exception is printed and the page stays open with
                    // no success toast.
                    e.printStackTrace();
                }
                break;

            case 114:  // 修改地址成功
                try {
                    // 查找并删除旧的地址记录
                    List<AddressInfo> oldAddresses = writeActivity.dbUtils.findAll(Selector.from(AddressInfo.class)
                            .where("addressid", "=",
                                    Integer.valueOf(writeActivity.addressInfo.getAddressid())));
                    if (oldAddresses != null) {
                        writeActivity.dbUtils.deleteAll(oldAddresses);
                    }
                    // 保存更新后的地址记录
                    writeActivity.dbUtils.saveOrUpdate(writeActivity.addressInfo);
                    ToastUtil.showShortIf(writeActivity.getBaseContext(), "修改收货地址成功", true);
                    writeActivity.finish();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;

            // No database change happens here; the form stays open so the user can leave.
            case 112:  // 地址数量超过限制
                ToastUtil.showShortIf(writeActivity.getBaseContext(),
                        "最多只能保存10个收货地址（不能超过10个", true);
                break;
        }
    }
}
