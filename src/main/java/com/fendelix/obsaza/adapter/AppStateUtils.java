/*
 * Works out, for lists of downloadable apps, what each row's download button should show, and lets
 * the user install a downloaded archive or launch an installed app. The code takes its state codes
 * from three sources. Installed packages come from PackageManager. Saved download records come
 * from the shared DownloadManager's appsById. Files left in storage come from its savedFileNames
 * map. updateStates and refreshStates first set the installed state with resolveInstalledState,
 * then may overwrite it from download records, and then call resolveDownloadState to check any
 * partial or complete archive on disk. bindDownloadButton and showStatePanel then turn those codes
 * into label text, visibility and backgrounds on a ViewHolder.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.FatherAppInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.other.OpenDownloadManager;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;

public class AppStateUtils {

  /**
   * @param holder  ViewHolder
   * @param state   状态
   * @param context 上下文
   */
  public static void bindDownloadButton(ViewHolder holder, int state, Context context) {
    // 更改下载按钮文字
    String[] buttonText = context.getResources().getStringArray(R.array.download_label);
    // state is used directly as an index into the download_label string array, so it must lie
    // between 0 and the array length minus one or this line throws.
    holder.setText(R.id.app_download_tv, buttonText[state]);

    // DeviceUtils.getNetworkType returning 1 picks the Wifi label and 2 picks the mobile-data
    // label; any other value keeps the network-error label.
    int networkState = DeviceUtils.getNetworkType(context);
    String networkLabel = "网络异常";
    switch (networkState) {
      case 1:
        networkLabel = "Wifi下载";
        break;
      case 2:
        networkLabel = "流量下载";
        break;
    }
    // 状态
    switch (state) {
      // Only codes 0, 2, 3 and 4 fill in the state text and the network label; other codes leave
      // these views as they were.
      case 0:
        holder.setText(R.id.app_download_state_tv, "等待中");
        holder.setText(R.id.app_state_tv, networkLabel);
        break;
      case 2:
        holder.setText(R.id.app_download_state_tv, "下载中");
        holder.setText(R.id.app_state_tv, networkLabel);
        break;
      case 3:
        holder.setText(R.id.app_download_state_tv, "下载失败");
        holder.setText(R.id.app_state_tv, networkLabel);
        break;
      case 4:
        holder.setText(R.id.app_download_state_tv, "已暂停");
        holder.setText(R.id.app_state_tv, networkLabel);
        break;
      // For 5, 6, 7 and 9 the introduction layout replaces the progress layout; INVISIBLE keeps
      // the hidden layout's space in the row.
      case 5:
      case 6:
      case 7:
      case 9:
        // 直接显示下载或打开下按钮
        holder.findView(R.id.app_introduce_llyt).setVisibility(View.VISIBLE);
        holder.findView(R.id.app_download_llyt).setVisibility(View.INVISIBLE);
        break;
    }
    // Code 6 is the only one that gets the open-style background; every other code, including
    // unknown ones, resets it to the normal download background.
    if (state == 6) {
      holder.findView(R.id.app_download_tv).setBackgroundResource(R.drawable.bg_download_open);
    } else {
      holder.findView(R.id.app_download_tv).setBackgroundResource(R.drawable.bg_download);
    }
  }

  /**
   * 对详情页下载状态面板进行设置
   *
   * @param holder     ViewHolder
   * @param itemId     当前内容ID
   * @param panelState 状态
   */
  public static void showStatePanel(ViewHolder holder, int itemId, int panelState) {
    // Only panelState 2 is handled; any other value leaves the panel unchanged.
    switch (panelState) {
      case 2:
        int[] ids = holder.getSpecialIds();
        for (int i = 0; i < ids.length; i++) {
          // itemId is 1-based against getSpecialIds: itemId 2 shows ids[1] and hides the rest, and
          // an itemId of 0 or past the end hides them all.
          if (itemId == (i + 1)) {
            holder.findView(ids[i]).setVisibility(View.VISIBLE);
          } else {
            holder.findView(ids[i]).setVisibility(View.GONE);
          }
        }
        break;
    }
  }

  /**
   * 安装apk
   *
   * @param pkgName apk文件路径
   */
  public static boolean installApk(String pkgName, Context context) {
    // The archive is checked first, and that check deletes a file it cannot parse, so a failed
    // install may also remove the download.
    if (!isArchiveValid(pkgName, context)) return false;
    AppLogger.logInfo("Wei", "安装路径:" + pkgName);
    // pkgName is a file path here; the file URI plus the package-archive MIME type route the
    // intent to the system installer, and FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
    // it.
    Uri uri = Uri.parse("file://" + pkgName);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    context.startActivity(intent);
    AppLogger.logError("Wei", "手动安装成功");
    return true;
  }

  /**
   * 判断apk是否被篡改或者没有下载完全
   */
  static public Boolean isArchiveValid(String pkgName, Context mContext) {
    if (TextUtils.isEmpty(pkgName)) {
      return false;
    }
    AppLogger.logDebug("路径：" + pkgName);
    // pkgName is treated as a file path, not a package name.
    File apk = new File(pkgName.toString());
    if (!apk.exists()) {
      Log.e("安装文件不存在", "进来了");
      return false;
    }
    PackageManager manager = mContext.getPackageManager();
    // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, for example
    // when it is truncated.
    PackageInfo info = manager.getPackageArchiveInfo(pkgName, PackageManager.GET_ACTIVITIES);
    ApplicationInfo appInfo = null;
    if (info != null) {
      appInfo = info.applicationInfo;
    }

    // appInfo is only set when info is non-null, so this branch runs exactly when info is null;
    // the unreadable file is then deleted so later checks do not find it again.
    if (info == null && appInfo == null) {
      File file = new File(pkgName.toString());
      if (file.exists()) {
        file.delete();
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * 打开应用程序
   *
   * @param pkgName 包名
   */
  public static Boolean launchApp(String pkgName, Context context, String id) {
    // Returns false without starting anything when the package is missing or has no launch intent,
    // for example when it has no launcher activity.
    if (!isPackageInstalled(pkgName, context)) {
      return false;
    }
    PackageManager packageManager = context.getPackageManager();
    Intent it = new Intent();
    it = packageManager.getLaunchIntentForPackage(pkgName);
    if (it == null) {
      return false;
    }
    context.startActivity(it);
    // After the launch, an OpenDownloadManager is constructed with the id turned into a string,
    // the package name and false; the instance is not kept.
    new OpenDownloadManager(context,id+"",pkgName,false);
    return true;
  }

  /**
   * 判断应用程序是否已安装
   *
   * @param pkgName 包名
   */
  public static Boolean isPackageInstalled(String pkgName, Context context) {
    PackageManager mPackageManager = context.getPackageManager();
    try {
      // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but whose data was
      // kept; only NameNotFoundException counts as not installed.
      mPackageManager.getPackageInfo(pkgName,PackageManager.GET_UNINSTALLED_PACKAGES);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }


  /*
  * 检测app的安装状态和下载状态
  *
  * */
  public static List<FatherAppInfo>  updateStates(List<FatherAppInfo> datas,Context context){

    // Apps that are not installed start at 5 in this method, so resolveDownloadState can still
    // move them to 1 or 4.
    for (FatherAppInfo item : datas) {
      item.setApk_download_state(resolveInstalledState(item, context, 5));
    }
    //获取下载保存路径
    DownloadManager junDownloadManager = CrashApplication.getJUNDownloadManager(context);
    // savedFileNames maps a package name to the file name saved for it; resolveDownloadState
    // compares that value with the temp and final APK names.
    HashMap<String, String> savedFileNames = junDownloadManager.savedFileNames;

    for (int i = 0; i < datas.size(); i++) {
      FatherAppInfo item = datas.get(i);
      item = resolveDownloadState(item, savedFileNames, context);
      datas.set(i, item);
    }

    return datas;
  }
  /**
   * 检测app的安装状态和下载状态
   */
  public static <T extends FatherAppInfo> Collection<T> refreshStates(Collection<T> mDatas,Context context) {

    for (FatherAppInfo item : mDatas) {
      // Apps that are not installed start at 1 here, unlike updateStates, which starts them at 5.
      item.setApk_download_state(resolveInstalledState(item, context, 1));
    }

    DownloadManager junDownloadManager = CrashApplication.getJUNDownloadManager(context);
    for (FatherAppInfo item : mDatas) {
      // Only apps still at 1 (not installed) take their state and progress from the record stored
      // in appsById under their apk id.
      if (item.getApk_download_state() == 1) {
        FatherAppInfo savedItem = junDownloadManager.appsById.get(item.getApk_id());
        if (savedItem != null) {
          AppLogger.logWarn("Wei", savedItem.getApk_name() + "-状态-" + savedItem.getApk_download_state() + "-从数据库中获取app");
          // A saved record at 0 or 3 is shown as 4 with progress reset to 0; any other saved state
          // and its progress are copied over as they are.
          if (savedItem.getApk_download_state() == 0
                  || savedItem.getApk_download_state() == 3) {
            item.setApk_download_state(4);
            item.setApk_progress(0);
          } else {
            item.setApk_progress(savedItem.getApk_progress());
            item.setApk_download_state(savedItem.getApk_download_state());
          }
        }
      }
    }

    //获取下载保存路径
     junDownloadManager = CrashApplication.getJUNDownloadManager(context);
    HashMap<String, String> savedFileNames = junDownloadManager.savedFileNames;

    for (int i = 0; i < mDatas.size(); i++) {
      // This loop casts mDatas to List, so callers must pass a List or a ClassCastException
      // follows.
      FatherAppInfo item = (FatherAppInfo) ((List) mDatas).get(i);
      item = AppStateUtils.resolveDownloadState(item, savedFileNames, context);
      ((List) mDatas).set(i, item);
    }
    return mDatas;
  }

  /**
   * 检测app的安装状态
   */
  public static int resolveInstalledState(FatherAppInfo item, Context context, int state) {
    String pkgName = item.getApk_packet();
    PackageManager manager = context.getPackageManager();
    try {
      // Example: installed versionCode 10 against a listed versioncode 12 gives 7, while 12 or
      // higher gives 6.
      PackageInfo pkgInfo = manager.getPackageInfo(
              pkgName, PackageManager.GET_UNINSTALLED_PACKAGES
      ); // 检测是否有安装
      if (pkgInfo.versionCode < item.getApk_versioncode()) { // 判断是否更新和旧版本
        state = 7;
      } else {
        state = 6;
      }
      AppLogger.logWarn("Wei", item.getApk_name() + "-手机中已经安装的app");
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    // When the package is not installed, the caller's fallback state is returned unchanged.
    return state;
  }

  /**
   * 检测app的下载状态
   */
  public static FatherAppInfo resolveDownloadState(FatherAppInfo item, HashMap<String, String> savedFileNames, Context context) {

    DownloadManager junManager = CrashApplication.getJUNDownloadManager(context);

    String apkFilename = StoragePaths.toApkName(item.getApk_packet());
    String tempFilename = StoragePaths.toTempName(item.getApk_packet());

    // If nothing at all is saved, items marked 5 or 4 are put back to 1, because they have no file
    // behind them.
    if (savedFileNames.size() == 0) { // 本地没有缓存
      if (item.getApk_download_state() == 5 || item.getApk_download_state() == 4) {
        AppLogger.logWarn("Wei", "本地没有下载中或者下载好的apk" + item.getApk_name());
        item.setApk_download_state(1);
      }
    } else {
      String saved = savedFileNames.get(item.getApk_packet());  // 检查下载文件
      if (saved != null) {
        // If the saved name is the temp name, the download is partial and the item becomes 4. For
        // an update (7) its progress comes from the stored record; otherwise a progress of -1
        // becomes 0.
        if (saved.equals(tempFilename)) { // 临时文件存在，说明有下载一半的文件
          if (item.getApk_download_state() == 7) {  // 更新进度为之前的进度
            FatherAppInfo savedItem = junManager.appsById.get(item.getApk_id());
            if (savedItem != null) {
              item.setApk_progress(savedItem.getApk_progress());
            }
          } else {  // 更新进度为0
            if (item.getApk_progress() == -1) {
              item.setApk_progress(0);
            }
          }
          item.setApk_download_state(4);
          AppLogger.logWarn("Wei", "包含有下载一半的apk:" + item.getApk_name() + " " + item.getApk_id());
        } else if (saved.equals(apkFilename)) {
          // If the saved name is the final APK name, only states 5, 7 and 1 are checked again. The
          // archive must parse and its packageName must match apk_packet; if not, the file is
          // deleted and the state falls back to 1.
          if (item.getApk_download_state() == 5 || item.getApk_download_state() == 7
                  || item.getApk_download_state() == 1) {
            PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(StoragePaths.getApkPath(item.getApk_packet()), PackageManager.GET_ACTIVITIES);
            if (pkgInfo == null || pkgInfo.applicationInfo == null || !pkgInfo.packageName.equals(item.getApk_packet())) { // 通过文件无法正常的获取包信息
              // 说明文件被篡改或者未更新完整
              item.setApk_download_state(1);  // 保持空状态
              File apk = new File(StoragePaths.getApkPath(item.getApk_packet()));
              if (apk.exists()) {
                apk.delete();
              }
            } else {  // apk可以正常的使用
              AppLogger.logWarn("Wei", "下载好的apk可以用:" + item.getApk_name() + " " + item.getApk_id());
              item.setApk_download_state(5);  // 更新状态
            }
          }
        }
      }
    }
    // When the map is not empty but has no entry for this package, the item comes back unchanged.
    return item;
  }


}
