package com.fendelix.obsaza.tools;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ShareRequestCallback extends RequestCallBack<String> {
    private final ShareHelper shareHelper;

    ShareRequestCallback(ShareHelper shareHelper) {
        super();
        this.shareHelper = shareHelper;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortIf(shareHelper.context, "请连接网络！", true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        shareHelper.parseShareResponse(result.result);
    }
}
