package com.fendelix.obsaza.address;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 个人地址请求回调处理类
 * 按请求类型把网络响应交给个人地址页面处理
 */
class PersonalAddressRequestCallback extends RequestCallBack<String> {
    final PersonalAddressActivity personalActivity;
    private final int requestType; // 请求类型：-1=查询地址列表，其余为删除地址的位置

    PersonalAddressRequestCallback(PersonalAddressActivity activity, int type) {
        this.personalActivity = activity;
        this.requestType = type;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Only type -1 is parsed as the address list; every other value goes to handleDeleteResult
        // along with its type.
        if (requestType == -1) {
            // 查询地址列表
            personalActivity.parseAddressList(responseInfo.result);
        } else {
            // 其他请求类型的结果处理
            personalActivity.handleDeleteResult(responseInfo.result, requestType);
        }
    }

    /**
     * A failed request gives the user no feedback and leaves the page as it is.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // 请求失败处理（当前为空实现）
    }
}
