package com.fendelix.obsaza.softwaredetails;

import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.tools.ToastUtil;

/**
 * 举报结果: what 1 成功, 2 服务器返回错误, 0 数据无法解析; 都关闭提交进度框
 */
class ReportHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (SoftwareDetailsUtil.progressDialog != null) {
			SoftwareDetailsUtil.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 2:
			ToastUtil.showShortIf(SoftwareDetialsFragment.activity, "举报失败，请稍后再试", true);
			break;
		case 0:
			ToastUtil.showShortIf(SoftwareDetialsFragment.activity, "数据解析失败", true);
			break;
		default:
			break;
		}
	}
}
