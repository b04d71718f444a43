/*
 * Carries out the removal of one in-progress download row once the user answers the delete prompt;
 * the row is removed whatever the answer, and a true answer also deletes the partial temp apk. The
 * row leaves the fragment's list and the default database, a download slot is released through
 * startNextPending, and the package's task is left in state 1 with its request cancelled. The
 * empty view and WebDownload are refreshed last.
 */
package com.fendelix.obsaza.download.manage;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.tools.FileUtil;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.view.WebDownload;

class DeleteTaskCallback implements ButtonClickCallback {
    final DownloadPorcessFragment fragment;
    private final FatherAppInfo info;
    private final int position;

    DeleteTaskCallback(DownloadPorcessFragment fragment, FatherAppInfo info, int position) {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
    }

    @Override
    public void OnClickBtn(Boolean type) {

        // A true answer also removes the package's temp file; a false answer keeps the partial
        // file on disk.
        if (type) {
            String tempFilePath = StoragePaths.getTempApkPath(info.getApk_packet());
            FileUtil.deleteFile(tempFilePath);
        }
        // position was fixed when this callback was built and must still index the same row in
        // downloadList.
        fragment.downloadList.remove(position);
        fragment.adapter.notifyDataSetChanged();
        DbUtils db = CrashApplication.getJUNDownloadManager(fragment.context).db;
        try {
            db.delete(info);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        DownloadManager manager = CrashApplication.getJUNDownloadManager(this.fragment.context);
        manager.startNextPending();
        // With no task for the package, a fresh entry in state 1 is put in place; an existing task
        // has its request cancelled and its progress reset to 0, which requires its handler to be
        // non-null.
        if (manager.tasksByPackage.isEmpty() || manager.tasksByPackage.get(info.getApk_packet()) == null) {
            SparseEntity entity = new SparseEntity();
            entity.setApk_packageName(info.getApk_packet());
            entity.setApk_download_state(1);
            entity.setApk_fileSavePath(info.getApk_fileSavePath());
            manager.tasksByPackage.put(info.getApk_packet(), entity);
        } else {
            manager.tasksByPackage.get(info.getApk_packet()).getApk_handler().cancel();
            manager.tasksByPackage.get(info.getApk_packet()).setApk_download_state(1);
            manager.tasksByPackage.get(info.getApk_packet()).setApk_progress(0L);
        }

        fragment.updateEmptyState();
        WebDownload.selectWebDownload(manager, fragment.context);
    }
}
