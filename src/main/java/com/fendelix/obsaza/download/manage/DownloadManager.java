/*
 * Coordinates app downloads through xUtils: startDownload runs a request at once while fewer than
 * three are active, otherwise it launches and immediately cancels one and queues the info in
 * pendingByPackage. DownloadCallback reports each request's progress and end back here, writing
 * state into the default database and the per-package task map, and calls startNextPending on
 * success or failure to free a slot and launch the oldest queued item. Finished downloads move to
 * the history database, and reserveDownload records reservations in a separate order database. The
 * constructor clears stale rows when the download folder is missing or empty, and otherwise
 * indexes stored rows and files already on disk.
 */
package com.fendelix.obsaza.download.manage;

import android.content.Context;
import android.util.SparseArray;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadManager {
    /**
     * Rows loaded from the default database at construction, keyed by apk id; left empty when
     * checkDownloadState returns false.
     */
    public SparseArray<FatherAppInfo> appsById;
    public SparseArray<SparseEntity> tasksById;
    /**
     * Live task per package name, holding its HttpHandler, state and progress. startHttpDownload
     * replaces the entry on each start, and setDownloadState, pauseDownload and
     * DownloadCallback.onLoading require an entry to exist.
     */
    public HashMap<String, SparseEntity> tasksByPackage;

    /**
     * File name in the download folder keyed by the part before the last ".apk.temp" or ".apk";
     * for example "com.example.apk.temp" gives the key "com.example".
     */
    public HashMap<String, String> savedFileNames;
    public DbUtils db;
    public List<FatherAppInfo> downloadedList;
    public DbUtils historyDb;
    public DbUtils orderDb;
    /**
     * Reserved downloads in insertion order; nextPendingPackage reads the oldest key, and putting
     * a key that is already present keeps its original place.
     */
    public LinkedHashMap<String, FatherAppInfo> pendingByPackage;
    private final int maxDirectDownloads = 3;
    private int threadPoolSize;
    /**
     * One more than the number of running direct downloads, never below 1. Starting at 1, three
     * startDownload calls raise it to 4, so the fourth call is reserved because 4 is above
     * maxDirectDownloads.
     */
    private int activeCount = 1;

    public DownloadManager(Context context) {
        threadPoolSize = 5;
        appsById = new SparseArray<FatherAppInfo>();
        tasksById = new SparseArray<SparseEntity>();
        tasksByPackage = new HashMap<String, SparseEntity>();
        savedFileNames = new HashMap<String, String>();
        pendingByPackage = new LinkedHashMap<String, FatherAppInfo>();
        db = DbUtils.create(context);
        historyDb = DbUtils.create(context, "historyDownload.db");
        orderDb = DbUtils.create(context, "orderDownload.db");
        // Rows and disk files are indexed only when checkDownloadState did not clear the rows.
        if (checkDownloadState()) {
            try {
                // findAll may return null, which leaves appsById empty.
                downloadedList = db.findAll(Selector.from(FatherAppInfo.class));
                if (downloadedList != null) {
                    for (FatherAppInfo fatherAppInfo : downloadedList) {
                        AppLogger.logWarn("Ming", "数据库中读取数据:" + fatherAppInfo.getApk_name());
                        appsById.put(fatherAppInfo.getApk_id(), fatherAppInfo);
                    }
                }
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            File file = new File(StoragePaths.downloadPath);
            if (file.exists()) {
                String filesName[] = file.list();
                // list() returns null on an I/O error, which skips the loop.
                for (int i = 0; filesName != null && i < filesName.length; i++) {
                    AppLogger.logWarn("Ming", "sd卡文件名字:" + filesName[i]);
                    int pointindex;
                    // Names with neither ".apk.temp" nor ".apk" are not indexed.
                    if (filesName[i].contains(".apk.temp")) {
                        pointindex = filesName[i].lastIndexOf(".apk.temp");
                        String key = filesName[i].substring(0, pointindex);

                        savedFileNames.put(key, filesName[i]);
                    } else if (filesName[i].contains(".apk")) {
                        pointindex = filesName[i].lastIndexOf(".apk");
                        String key = filesName[i].substring(0, pointindex);
                        savedFileNames.put(key, filesName[i]);
                    }
                }
            }
        }

    }

    /**
     * Deletes the download rows in the default and history dbs when the download folder is missing or
     * empty, and returns false. Otherwise it returns true, and also when the delete throws.
     */
    public Boolean checkDownloadState() {
        // A folder whose listing comes back null is treated like a non-empty one and its rows are
        // kept.
        File file = new File(StoragePaths.downloadPath);
        if (file.exists()) {
            String filesName[] = file.list();
            if (filesName != null && filesName.length == 0) {
                AppLogger.logError("Ming", "下载文件中的数据为空，那么删掉数据库中的 记录");
                try {
                    db.deleteAll(FatherAppInfo.class);
                    historyDb.deleteAll(FatherAppInfo.class);
                    return false;
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        } else {
            AppLogger.logError("Ming", "不存在文件夹，那么删掉数据库中的 记录");
            try {
                db.deleteAll(FatherAppInfo.class);
                historyDb.deleteAll(FatherAppInfo.class);
                return false;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void startDownload(FatherAppInfo paramFatherAppInfo, RequestCallBack<File> paramRequestCallBack)
            throws DbException {
        AppLogger.logError("最开始的大小", activeCount + "");
        // The choice rests on the counter alone; raising it before the start makes the next call
        // count this download as running.
        if (activeCount <= maxDirectDownloads) {
            activeCount++;
            AppLogger.logDebug("直接下载==" + paramFatherAppInfo.getApk_name());
            startOrReserve(false, paramFatherAppInfo, paramRequestCallBack);
        } else {
            startOrReserve(true, paramFatherAppInfo, paramRequestCallBack);
            AppLogger.logDebug("预约下载==" + paramFatherAppInfo.getApk_name());
        }
    }

    /**
     * Releases a slot without starting a queued download. Clamping at 1 keeps extra releases from
     * pushing the counter below its empty value, which would let a fourth direct start through.
     */
    public void decrementActiveCount() {
        activeCount--;
        AppLogger.logError("移除", activeCount + "");
        if (activeCount <= 0) {
            activeCount = 1;
            AppLogger.logError("移除超了", activeCount + "");
        }
    }

    /**
     * Called when a slot frees (success, failure, pause, task deletion): releases one slot, then
     * if anything is queued, counts the slot again and starts the oldest item directly with the
     * callback stored on its info. With the counter at 4 and one queued item it drops to 3, then
     * returns to 4 as the queued download starts.
     */
    public void startNextPending() {

        activeCount--;
        AppLogger.logError("看看你的值是多少", activeCount + "");
        if (activeCount <= 0) {
            activeCount = 1;
            AppLogger.logError("超了", activeCount + "");
        }
        if (pendingByPackage.size() > 0) {
            String pendingApkPkg = nextPendingPackage();
            if (null != pendingApkPkg) {
                try {
                    activeCount++;
                    FatherAppInfo apkTmpInfo = pendingByPackage.get(pendingApkPkg);
                    AppLogger.logDebug("开始预约直接下载==" + apkTmpInfo.getApk_name());
                    startOrReserve(false, apkTmpInfo, apkTmpInfo.getCallback());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The entry is removed even when the start threw, so that item is not tried again.
                pendingByPackage.remove(pendingApkPkg);
            }

        }
    }

    public void enqueueDownload(FatherAppInfo paramFatherAppInfo, RequestCallBack<File> paramRequestCallBack)
            throws DbException {
        startDownload(paramFatherAppInfo, paramRequestCallBack);
    }

    /**
     * Clears the default-database row for the apk id, then downloads a fresh copy of the info
     * carrying the callback, which startNextPending later uses to restart a queued item.
     * DownloadCallback gets that same copy, so download events update it and not the caller's
     * object; the copy is saved as the new row.
     */
    public void startOrReserve(Boolean isReserve, FatherAppInfo paramFatherAppInfo,
                               RequestCallBack<File> paramRequestCallBack) throws DbException {
        deleteRecord(paramFatherAppInfo.getApk_id(), true);
        FatherAppInfo fappi = copyAppInfo(paramFatherAppInfo);
        fappi.setCallback(paramRequestCallBack);
        startHttpDownload(isReserve, fappi, paramRequestCallBack);
        db.saveBindingId(fappi);
    }

    /**
     * Returns the oldest queued package name, or null when the queue is empty.
     */
    public String nextPendingPackage() {
        if (pendingByPackage.size() > 0) {
            Set<Map.Entry<String, FatherAppInfo>> collectByPackage = pendingByPackage.entrySet();
            Iterator<Map.Entry<String, FatherAppInfo>> iterator = collectByPackage.iterator();
            if (iterator.hasNext()) {
                return iterator.next().getKey();
            }
        }
        return null;
    }

    public void retryDownload(FatherAppInfo paramFatherAppInfo, RequestCallBack<File> paramRequestCallBack) throws DbException {
        startDownload(paramFatherAppInfo, paramRequestCallBack);
    }

    /**
     * Requires a task for the package in tasksByPackage. Only a running request is cancelled; its
     * row is saved again with state 4 and its slot released through startNextPending. A reserved
     * or paused task keeps its row and holds no slot.
     */
    public void pauseDownload(FatherAppInfo paramFatherAppInfo) throws DbException {
        // The copy takes its progress from the live task, so the row saved below keeps the last
        // percentage reported by onLoading.
        FatherAppInfo fatherAppInfo = copyAppInfo(paramFatherAppInfo);
        HttpHandler<File> handler = tasksByPackage.get(fatherAppInfo.getApk_packet()).getApk_handler();
        if (handler != null && !handler.isCancelled()) {
            deleteRecord(paramFatherAppInfo.getApk_id(), true);
            handler.cancel();
            fatherAppInfo.setApk_download_state(4);
            LogUtils.e(handler.getState() + "取消下载，暂停中");
            tasksByPackage.get(fatherAppInfo.getApk_packet()).setApk_download_state(4);
            AppLogger.logDebug("数据库保存第二次" + paramFatherAppInfo.getApk_name());
            db.saveOrUpdate(fatherAppInfo);
            startNextPending();
        }
    }

    /**
     * Writes the reservation only to the order database, replacing any earlier order row for the
     * same apk id; it starts no request and does not touch pendingByPackage.
     */
    public void reserveDownload(FatherAppInfo paramFatherAppInfo) throws DbException {
        deleteRecord(paramFatherAppInfo.getApk_id(), false);
        FatherAppInfo fatherAppInfo = copyAppInfo(paramFatherAppInfo);
        LogUtils.e("预约下载===" + paramFatherAppInfo.getApk_name());
        orderDb.saveBindingId(fatherAppInfo);
    }

    /**
     * A missing tasksByPackage entry makes get return null and this call throw
     * NullPointerException.
     */
    public void setDownloadState(FatherAppInfo paramFatherAppInfo, int downloadState) {
        tasksByPackage.get(paramFatherAppInfo.getApk_packet()).setApk_download_state(downloadState);
    }

    /**
     * Builds a new FatherAppInfo field by field. Progress comes from the live task when one
     * exists, cast from its long value; the callback is not copied, and startOrReserve sets it
     * afterwards.
     */
    public FatherAppInfo copyAppInfo(FatherAppInfo paramFatherAppInfo) {
        FatherAppInfo fatherAppInfo = new FatherAppInfo();
        fatherAppInfo.setApk_count(paramFatherAppInfo.getApk_count());
        fatherAppInfo.setApk_download_state(paramFatherAppInfo.getApk_download_state());
        fatherAppInfo.setApk_downloadlink(paramFatherAppInfo.getApk_downloadlink());
        fatherAppInfo.setApk_fileSavePath(paramFatherAppInfo.getApk_fileSavePath());
        fatherAppInfo.setApk_gold(paramFatherAppInfo.getApk_gold());
        fatherAppInfo.setApk_ico(paramFatherAppInfo.getApk_ico());
        fatherAppInfo.setApk_id(paramFatherAppInfo.getApk_id());
        fatherAppInfo.setApk_introduction(paramFatherAppInfo.getApk_introduction());
        fatherAppInfo.setApk_name(paramFatherAppInfo.getApk_name());
        fatherAppInfo.setApk_packet(paramFatherAppInfo.getApk_packet());
        if (tasksByPackage.get(paramFatherAppInfo.getApk_packet()) != null) {
            fatherAppInfo.setApk_progress((int) tasksByPackage.get(paramFatherAppInfo.getApk_packet()).getApk_progress());
        } else {
            fatherAppInfo.setApk_progress(paramFatherAppInfo.getApk_progress());
        }

        fatherAppInfo.setApk_rank(paramFatherAppInfo.getApk_rank());
        fatherAppInfo.setApk_size(paramFatherAppInfo.getApk_size());
        fatherAppInfo.setApk_versioncode(paramFatherAppInfo.getApk_versioncode());
        return fatherAppInfo;
    }

    /**
     * Creates a separate HttpUtils for each download with a pool of threadPoolSize threads and
     * downloads to the package's temp apk path with resume on and rename off. The new task starts
     * in state 0 and replaces any earlier entry for the package.
     */
    public void startHttpDownload(Boolean isReserve, FatherAppInfo paramFatherAppInfo,
                                  RequestCallBack<File> paramRequestCallBack) {
        SparseEntity apkTaskInfo = new SparseEntity();
        HttpUtils actualHttpUtils = new HttpUtils();
        actualHttpUtils.configRequestThreadPoolSize(threadPoolSize);
        DownloadCallback callback = new DownloadCallback(this,paramFatherAppInfo, paramRequestCallBack);
        String downloadUrl = paramFatherAppInfo.getApk_downloadlink();
        String tempFilePath = StoragePaths.getTempApkPath(paramFatherAppInfo.getApk_packet());
        HttpHandler<File> handler = actualHttpUtils.download(downloadUrl, tempFilePath, true, false, callback);
        paramFatherAppInfo.setApk_download_state(0);
        apkTaskInfo.setApk_packageName(paramFatherAppInfo.getApk_packet());
        apkTaskInfo.setApk_handler(handler);
        apkTaskInfo.setApk_download_state(0);
        apkTaskInfo.setApk_fileSavePath(paramFatherAppInfo.getApk_fileSavePath());
        apkTaskInfo.setApk_id(paramFatherAppInfo.getApk_id());
        tasksByPackage.put(paramFatherAppInfo.getApk_packet(), apkTaskInfo);

        // 预约的任务放入等待队列，并立即取消本次请求
        if (isReserve) {
            // The info is queued before the cancel, so DownloadCallback.onCancelled finds it
            // pending and does not mark its row paused.
            pendingByPackage.put(paramFatherAppInfo.getApk_packet(), paramFatherAppInfo);
            handler.cancel();
        }
    }

    /**
     * 删除数据库中的下载表的记录
     *
     * @param apkid
     * @param isDirectDownload: 是下载 true,或者预约 false
     */
    public void deleteRecord(int apkid, Boolean isDirectDownload) {


        try {
            if (isDirectDownload) {
                List<FatherAppInfo> listFatherAppInfo;

                listFatherAppInfo = db.findAll(Selector.from(FatherAppInfo.class).where("apk_id", "=", apkid));
                if (listFatherAppInfo != null) {
                    if (listFatherAppInfo.size() != 0) {
                        db.deleteAll(listFatherAppInfo);
                    }
                }

            } else {
                List<FatherAppInfo> listOrderFatherAppInfo;
                listOrderFatherAppInfo = orderDb.findAll(Selector.from(FatherAppInfo.class).where("apk_id", "=", apkid));
                if (listOrderFatherAppInfo != null) {
                    if (listOrderFatherAppInfo.size() != 0) {
                        orderDb.deleteAll(listOrderFatherAppInfo);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps one history row per apk id by removing existing rows for the id and then saving the
     * given info. The two steps have separate try blocks, so the save is still attempted when the
     * lookup or delete fails.
     */
    public void replaceHistoryRecord(FatherAppInfo fatherAppInfo) {

        try {
            List<FatherAppInfo> fatherAppInfos = historyDb.findAll(Selector.from(FatherAppInfo.class).where("apk_id", "=", fatherAppInfo.getApk_id()));
            if (fatherAppInfos != null && fatherAppInfos.size() != 0) {
                historyDb.deleteAll(fatherAppInfos);
                AppLogger.logWarn("Ming", "重新下载删除之前数据库记录" + fatherAppInfos.size());
            } else {
                AppLogger.logWarn("Ming", "数据库没有记录");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            historyDb.saveBindingId(fatherAppInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
