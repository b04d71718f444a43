package org.obsaza.soft.wifi.plugin;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class WifiApkDownloadCallback extends RequestCallBack<File> {
	final UpdateChecker checker;

	WifiApkDownloadCallback(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {
		checker.downloading = false;
		if (new File(StoragePaths.wifiApkTmpPath).renameTo(new File(StoragePaths.wifiApkPath))) {
			checker.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		checker.downloading = false;
		new File(StoragePaths.wifiApkTmpPath).delete();
	}
}
