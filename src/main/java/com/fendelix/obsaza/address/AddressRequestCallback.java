/*
 * Sends the response to an address save request back to AddressWriteActivity. On success, the
 * response body and the request type go to handleResult. On failure, a short disconnected-network
 * toast is shown and nothing else happens.
 */
package com.fendelix.obsaza.address;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

/**
 * 地址保存请求的回调处理
 * 把网络响应交给地址写作页面处理
 */
class AddressRequestCallback implements ApiResponseListener {
    final AddressWriteActivity writeActivity;  // 地址写作页面引用
    /**
     * Set by the caller and handed back unchanged, so handleResult can tell which request this
     * response belongs to.
     */
    private final int requestType;  // 请求类型

    AddressRequestCallback(AddressWriteActivity activity, int requestType) {
        this.writeActivity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        writeActivity.handleResult(requestType, responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The same message is shown for every failure, whatever the error or msg say.
        ToastUtil.showShortIf(writeActivity.getBaseContext(), "网络已断开,请连接网络", true);
    }
}
