/*
 * Receives the server reply to a report sent by SoftwareDetailsUtil.sendReport. On success it
 * shows a non-cancelable progress dialog, stores it in SoftwareDetailsUtil.progressDialog, and
 * hands the raw body to handleReportResult. On failure it only shows a toast asking for a network
 * connection.
 */
package com.fendelix.obsaza.softwaredetails;

import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

class ReportCallback extends RequestCallBack<String> {
	private final Context context;

	ReportCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppLogger.logInfo("Ben", "是啊，都走到这了，恭喜你举报我成功了"+responseInfo.result);
		SoftwareDetailsUtil.progressDialog = ProgressDialog.show(SoftwareDetialsFragment.activity, null, "正在提交数据 ，请稍候！",true, false);
		SoftwareDetailsUtil.handleReportResult(responseInfo.result);
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShortIf(context, "请连接网络", true);
	}
}
