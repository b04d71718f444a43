/*
 * Reads every reserved download from orderDownload.db and turns each into a real download. For
 * each app, the record is deleted from the download manager's orderDb, the app is queued with a
 * DeleteReservedCallback, and an AppOperateInfo event with code 0 is posted for its package.
 */
package com.fendelix.obsaza.other;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.AppOperateInfo;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class ReservedDownloadCleaner {

	private List<FatherAppInfo> reservedList = new ArrayList<FatherAppInfo>();
	/**
	 * Package-visible so that DeleteReservedCallback can reach orderDb through its owner.
	 */
	DownloadManager downloadManager;

	/** 读取预约下载记录，删除记录后交给下载管理器处理 */
	public void removeCompletedReservations(Context context) {
		try {
			DbUtils db = DbUtils.create(context, "orderDownload.db");
			// If this throws, reservedList keeps its previous contents; findAll may also return
			// null, which the check below covers.
			reservedList = db.findAll(Selector.from(FatherAppInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (reservedList == null || reservedList.size() == 0) {
			return;
		}

		// 删除已经预约的记录
		downloadManager = CrashApplication
				.getJUNDownloadManager(context);
		for (FatherAppInfo temp : reservedList) {
			try {
				LogUtils.e("删除预约下载成功===" + temp.getApk_name());
				downloadManager.orderDb.delete(temp);
				DeleteReservedCallback callback = new DeleteReservedCallback(
						this, temp);
				downloadManager.enqueueDownload(temp, callback);
				de.greenrobot.event.EventBus.getDefault().post(new AppOperateInfo(temp.getApk_packet(), 0));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

}
