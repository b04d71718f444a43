/*
 * Handles the result of the file download that CompletePhoneController starts. It reports back
 * only through the controller's shared banner view, text view and apkDownloaded flag.
 */
package com.fendelix.obsaza.callphone;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;

import java.io.File;

/**
 * Apk下载文件回调
 */
class ApkDownloadCallback extends RequestCallBack<File>{
	final CompletePhoneController controller;
	ApkDownloadCallback(CompletePhoneController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
		AppLogger.logInfo("CompletePhone", "下载网络电话数据成功");
		// Once this flag is true, the next tap on the banner installs the file instead of asking
		// the server for the download address again.
		controller.apkDownloaded = true; 
		
		controller.frameLayout.setVisibility(View.VISIBLE);
		controller.wifiText.setText("已省流量下载，点击安装 >>");
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// On failure the banner is hidden and apkDownloaded is left unchanged, so a later tap asks
		// for the address again.
		controller.frameLayout.setVisibility(View.GONE);
		AppLogger.logInfo("CompletePhone", "下载网络电话数据失败");
	}
}
