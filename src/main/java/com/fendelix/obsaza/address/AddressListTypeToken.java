/*
 * Records the generic type List<AddressInfo> in a subclass, so that Gson can read it at runtime
 * and turn a JSON array into address objects.
 */
package com.fendelix.obsaza.address;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.AddressInfo;

import java.util.List;

/**
 * Gson类型令牌类
 * 用于解析地址信息列表的JSON数据
 */
class AddressListTypeToken extends TypeToken<List<AddressInfo>> {
    final PersonalAddressActivity personalActivity;
    AddressListTypeToken(PersonalAddressActivity activity) {
        this.personalActivity = activity;
    }
}
