/*
 * Wraps a caller's RequestCallBack for one download, forwarding each event to the wrapped callback
 * when one is set while updating the app info row and the manager's per-package task. Row and task
 * states written: row 1 and task 2 on start, row 4 with progress while loading, 3 on failure, and
 * 5 on success, when the row moves to the history database. Success and failure call
 * startNextPending to free the slot; cancellation does not, and pauseDownload releases the slot
 * itself after it cancels.
 */
package com.fendelix.obsaza.download.manage;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.FileUtil;

import java.io.File;

public class DownloadCallback extends RequestCallBack<File> {
    final DownloadManager manager;
    private RequestCallBack<File> callback;
    private FatherAppInfo fatherAppInfo;

    public void setCallback(RequestCallBack<File> callback) {
        this.callback = callback;
    }

    DownloadCallback(DownloadManager manager,FatherAppInfo paramFatherAppInfo, RequestCallBack sourceCallback) {
        super();
        this.manager = manager;
        callback = sourceCallback;
        fatherAppInfo = paramFatherAppInfo;

    }

    /**
     * The user tag is stored on the wrapped callback; without one, a set tag is dropped and reads
     * back as null.
     */
    @Override
    public Object getUserTag() {
        return callback == null ? null : callback.getUserTag();
    }

    @Override
    public void setUserTag(Object userTag) {
        if (callback != null)
            callback.setUserTag(userTag);
    }

    @Override
    public void onStart() {
        if (callback != null)
            callback.onStart();
        try {
            fatherAppInfo.setApk_download_state(1);
            AppLogger.logDebug("数据库保存第三次次" + fatherAppInfo.getApk_name());
            manager.db.saveOrUpdate(fatherAppInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        manager.setDownloadState(fatherAppInfo, 2);
    }

    @Override
    public void onCancelled() {
        if (callback != null)
            callback.onCancelled();
        try {
            // A request that startHttpDownload cancelled for a reservation is still in
            // pendingByPackage, so its row is left as it is; any other cancel marks the row paused
            // (4).
            if (manager.pendingByPackage.get(fatherAppInfo.getApk_packet()) != null) {
                AppLogger.logDebug("数据库保存第四次" + fatherAppInfo.getApk_name());
            } else {
                AppLogger.logDebug("怎么触发了 啊" + fatherAppInfo.getApk_name());
                fatherAppInfo.setApk_download_state(4);
                manager.db.saveOrUpdate(fatherAppInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Percentage in long arithmetic: total 2,000,000 and current 500,000 give 25. A total of 0
        // gives 0 instead of dividing by zero.
        int pro = total == 0 ? 0 : (int) (current * 100 / total);
        LogUtils.e("下载进度:" + pro + "===" + fatherAppInfo.getApk_name());
        if (callback != null)
            callback.onLoading(total, current, isUploading);
        // The row is rewritten on every progress tick, and the package must have an entry in
        // tasksByPackage.
        try {
            fatherAppInfo.setApk_download_state(4);
            fatherAppInfo.setApk_progress(pro);
            manager.db.saveOrUpdate(fatherAppInfo);
            manager.tasksByPackage.get(fatherAppInfo.getApk_packet()).setApk_progress(pro);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

        // Order: free the slot, drop the row from the default database, save it to history,
        // restore the apk file, mark the task 5, and only then notify the wrapped callback.
        manager.startNextPending();
        try {
            fatherAppInfo.setApk_download_state(5);
            manager.db.delete(fatherAppInfo);
            manager.replaceHistoryRecord(fatherAppInfo);
            FileUtil.restoreApk(fatherAppInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        manager.setDownloadState(fatherAppInfo, 5);

        if (callback != null)
            callback.onSuccess(responseInfo);

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        manager.startNextPending();
        if (callback != null)
            callback.onFailure(error, msg);

        try {
            fatherAppInfo.setApk_download_state(3);
            AppLogger.logDebug("数据库保存第六次" + fatherAppInfo.getApk_name());
            manager.db.saveOrUpdate(fatherAppInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        manager.setDownloadState(fatherAppInfo, 3);

    }

}
