package com.fendelix.obsaza.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.adapter.AppStateUtils;

import java.io.File;

import org.FendeLix.R;

final class NotificationDownloadCallback extends RequestCallBack<File> {
    private final ApkUpdater updater;
	private final RemoteViews notifViews;
	private final Notification notif;
	private final NotificationManager notifManager;
	private final String tempName;
	private final String apkName;
	private final Context context;

    NotificationDownloadCallback(ApkUpdater updater, RemoteViews notifViews, Notification notif,
                                 NotificationManager notifManager, String tmpName, String apkName,
                                 Context context) {
        super();
        this.updater = updater;
		this.notifViews = notifViews;
		this.notif = notif;
		this.notifManager = notifManager;
		this.tempName = tmpName;
		this.apkName = apkName;
		this.context = context;
    }

    @Override
    public void onStart() {
    }
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        double d = (double)current / (double)total;
        d = Math.round(d * 100) / 100.0;
        double p = 100*d;
        // 每5%刷新一次通知栏进度
        if (p%5==0) {
            notifViews.setProgressBar(R.id.fendelix_pbar, 100, (int) p, false);
            notif.contentView = notifViews;
            notifManager.notify(3389, notif);
        }
    }
    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

        File fromFile = new File(StoragePaths.updatePath + tempName);
        File toFile = new File(StoragePaths.updatePath + apkName);
        if (fromFile.exists()) {
            fromFile.renameTo(toFile);
            notifManager.cancel(3389);
            AppStateUtils.installApk(StoragePaths.updatePath + apkName, context);
        }
    }
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
