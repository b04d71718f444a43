package com.fendelix.obsaza.tools;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class ApkDownloadCallback extends RequestCallBack<File> {
    private final ApkUpdater updater;
	private final String tempName;
	private final String apkName;

    ApkDownloadCallback(ApkUpdater updater, String tmpName, String apkName) {
        super();
        this.updater = updater;
		this.tempName = tmpName;
		this.apkName = apkName;
    }

    @Override public void onStart() {}
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        double d = (double) current / (double) total;
        d = Math.round(d * 100) / 100.0;
        double percent = 100.0 * d;
        AppLogger.logError("版本更新下载进度条", percent + "");
    }
    @Override
    public void onSuccess(ResponseInfo<File> arg0) {
        File fromFile = new File(StoragePaths.updatePath + tempName);
        File toFile = new File(StoragePaths.updatePath + apkName);
        if (fromFile.exists()) {
            fromFile.renameTo(toFile);
            Message msgPalm = new Message();
            msgPalm.obj = StoragePaths.updatePath + apkName;
            msgPalm.what = 100001;
            // 静默升级
            if (updater.isSilent) {
                updater.handler.sendMessage(msgPalm);
            } else {
                updater.handler.sendMessageDelayed(msgPalm, 200*50);
            }
        }
    }
    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.showShort(updater.context, "网络已断开,请连接网络");
    }
}
