/*
 * Callback attached to a download queued from a reservation: when the download starts, it deletes
 * that reservation's record from the download manager's orderDb and logs the app name. Success and
 * failure do nothing.
 */
package com.fendelix.obsaza.other;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.FatherAppInfo;

import java.io.File;

class DeleteReservedCallback extends RequestCallBack<File> {
	final ReservedDownloadCleaner owner;
	private FatherAppInfo appInfo;

	DeleteReservedCallback(ReservedDownloadCleaner owner,
			FatherAppInfo appInfo) {
		this.owner = owner;
		this.appInfo = appInfo;
	}

	@Override
	public void onStart() {
		try {
			LogUtils.e("删除预约下载成功===" + appInfo.getApk_name());
			owner.downloadManager.orderDb.delete(appInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
		
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
}
