/*
 * Prepares the list of apps that have updates. It sets each entry's state from the installed
 * version and from any cached archive, drops entries that need nothing, merges saved download
 * records, and fills in the installed icon, label and old version name. It also builds the button
 * text for the total size of all pending updates or of the selected ones. All of it reads
 * PackageManager and the shared DownloadManager, and it writes back into the same list objects it
 * returns.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.bean.UpdateApkEntity;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.StoragePaths;

import java.util.Iterator;
import java.util.List;

/*
* 数据集合更新工具类
*
* */
public class UpdateListUtils {

  /**
   * 更新apk安装状态
   */

  public static List<UpdateApkEntity> loadUpdateInfo(List<UpdateApkEntity> list, Context mContext) {


    PackageManager pm = mContext.getPackageManager();
    for (UpdateApkEntity entity : list) {
      // Each entry ends up as 1, 7 or 5, following resolveUpdateState.
      entity.setApk_download_state(resolveUpdateState(entity, mContext));
    }
    //对于已经安装最新状态的应用进行移除
    Iterator<UpdateApkEntity> iterator = list.iterator();
    while (iterator.hasNext()) {
      UpdateApkEntity entity = iterator.next();
      // Entries at 1, meaning not installed or already current, are removed through the iterator
      // so the list can change while it is walked.
      if (entity.getApk_download_state() == 1) {
        iterator.remove();
      }
    }


    //获取下载的列表，
    DownloadManager junManager = CrashApplication.getJUNDownloadManager(mContext);

    for (FatherAppInfo item : list) {
      // Only entries still at 7 merge a saved record: a saved 0 becomes 4 with progress 0, and any
      // other saved state and its progress are copied over.
      if (item.getApk_download_state() == 7) {
        FatherAppInfo savedItem = junManager.appsById.get(item.getApk_id());
        if (savedItem != null) {
          if(savedItem.getApk_download_state()==0){
            item.setApk_download_state(4);
            item.setApk_progress(0);
          }else {
            item.setApk_progress(savedItem.getApk_progress());
            item.setApk_download_state(savedItem.getApk_download_state());
          }
        }
      }
    }


    // 获取应用程序信息
    for (UpdateApkEntity entity : list) {
      String apkPackage = entity.getApk_packet();// 包名
      try {
        // If the package is missing, the stack trace is printed and the entry keeps the name and
        // icon it came with.
        PackageInfo info = pm.getPackageInfo(apkPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
        //更新图标
        Drawable imgview = info.applicationInfo.loadIcon(pm);
        // 旧的名称
        String applicationLabel = pm.getApplicationLabel(info.applicationInfo).toString();
        //更改ico
        entity.setApk_localIco(imgview);
        //更新应用名
        entity.setApk_name(applicationLabel);
        //更新旧版名
        entity.setApk_oldversion(info.versionName + "");

      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

    }


    return list;
  }


  //更新状态检查
  public static int resolveUpdateState(UpdateApkEntity item, Context context) {

    String pkgName = item.getApk_packet();
    PackageManager manager = context.getPackageManager();
    int state;
    try {
      PackageInfo pkgInfo = manager.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES); // 检测是否有安装
      // Example: installed versionCode 3 against a listed versioncode 4 gives 7, while 4 or higher
      // gives 1.
      if (pkgInfo.versionCode < item.getApk_versioncode()) { // 判断是否更新和旧版本
        state = 7;
      } else {
        state = 1;
      }
      manager.getApplicationLabel(pkgInfo.applicationInfo).toString();

      if (state == 7) {
        // An update whose archive in StoragePaths can be parsed becomes 5 instead of 7.
        if (UpdateListUtils.hasInstallableArchive(context, item.getApk_packet())) {  //判断缓存中是有否有可安装的文件,
          state = 5;
        }
      }

    } catch (PackageManager.NameNotFoundException ignored) {
      state = 1;
    }
    return state;
  }




  /**
   * 总计更新
   */

  public static String totalUpdateSize(List<UpdateApkEntity> list) {
    float size = (float) 0.00;
    for (UpdateApkEntity entity : list) {
      if (entity.getApk_download_state() == 7) {
        String apk_size = entity.getApk_size();
        Log.e("数据大小", apk_size + "");
        // The last two characters of the size are stripped as the unit: "12.5MB" parses to 12.5
        // and adds 1250; dividing by 100 below gives back 12.5. A size that does not fit this form
        // throws NumberFormatException.
        size += Float
                .parseFloat(apk_size.substring(
                        0, apk_size.length() - 2)) * 100;
      }
    }
    size = size / 100;
    String text = "";
    // A total of zero, for example when nothing is at 7, gives the install prompt instead of a
    // size.
    if (size == 0) {
      text += "请安装应用";
    } else {
      text = "全部更新" + size + "MB";
    }
    return text;
  }

  /**
   * 选择更新
   */
  public static String selectedUpdateSize(List<UpdateApkEntity> list) {
    float size = (float) 0.00;
    for (UpdateApkEntity entity : list) {
      if (entity.getApk_download_state() == 7 && entity.getApk_CheckBox()) {
        String apk_size = entity.getApk_size();
        Log.e("数据大小", apk_size + "");
        size += Float
                .parseFloat(apk_size.substring(
                        0, apk_size.length() - 2)) * 100;
      }
    }
    size = size / 100;
    String text = "";
    if (size == 0) {
      // When nothing checked is at 7, the text falls back to the total for all updates.
      text = totalUpdateSize(list);
    } else {
      text = "选择更新" + size + "MB";
    }
    return text;
  }


  public static boolean hasInstallableArchive(Context context, String pkgName) {
    PackageManager pm = context.getPackageManager();
    // The archive counts as installable only when it parses and has applicationInfo; its package
    // name and version are not compared.
    PackageInfo info = pm.getPackageArchiveInfo(StoragePaths.getApkPath(pkgName), PackageManager.GET_ACTIVITIES);
    ApplicationInfo appInfo = null;
    if (info != null) {
      appInfo = info.applicationInfo;
    }
    if (info == null || appInfo == null) {
      return false;
    }
    return true;
  }


}
