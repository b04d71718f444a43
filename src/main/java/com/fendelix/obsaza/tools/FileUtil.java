/*
 * File helpers for downloaded APKs: deleteFile removes a single regular file, and restoreApk
 * renames a package's temporary download to its final APK path. Both paths come from StoragePaths.
 */
package com.fendelix.obsaza.tools;

import android.os.Environment;

import com.fendelix.obsaza.bean.FatherAppInfo;

import java.io.File;

public class FileUtil {

    private static String externalRoot = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    // 下载路径
    public static String apkDir = StoragePaths.downloadPath;

    /**
     * 删除文件
     *
     * @param filepath
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        // Directories and missing paths give false; true means an existing regular file was found
        // and delete() was called on it.
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
            AppLogger.logWarn("FileUtil", "删除文件成功");
            return true;
        }
        return false;
    }

    /**
     * 将临时文件(.tmpapk)恢复为.apk文件
     *
     * @param app_mag
     */
    public static void restoreApk(FatherAppInfo app_mag) {

        File tmpapk_file = new File(
                StoragePaths.getTempApkPath(app_mag.getApk_packet()));
        File apk_file = new File(StoragePaths.getApkPath(app_mag.getApk_packet()));
        // Nothing happens when there is no temporary file for that package.
        if (tmpapk_file.exists()) {
            tmpapk_file.renameTo(apk_file);
        }
    }

}
