package com.fendelix.obsaza.tools;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class VersionCheckCallback extends RequestCallBack<String> {
    private final ApkUpdater updater;

    VersionCheckCallback(ApkUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override public void onLoading(long total, long current, boolean isUploading) {}
    @Override public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logError("版本更新获取到的网络数据", responseInfo.result);
        updater.handleVersionResponse(responseInfo.result);
    }
    @Override public void onStart() {}
    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(updater.context, "网络已断开,请连接网络");
        if (updater.isSilent) {
            Message msg_error = new Message();
            msg_error.what = 100004;
            updater.handler.sendMessage(msg_error);
        }
    }
}
