/*
 * Static helpers that read device facts (device ID, model and OS release, screen size, network
 * type, this app's version, installed user apps) and keep a little static state. The screen width
 * and height are cached in public static fields after the first lookup with a non-null Context,
 * and isRepeatClick keeps the time of its last call. Nothing else is shared between the methods,
 * and they can be called in any order.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

/**
 * 管理包含设备ID获取的工具类
 *
 */
public class DeviceUtils {

    /**
     * Returns whatever TelephonyManager.getDeviceId reports for the given Context, with no caching
     * and no fallback.
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Reads the stored value from AppPreferences (instance 0) instead of querying the telephony
     * service, so it returns what was saved earlier.
     */
    public static String getSessionId(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context, 0);
        return preferences.getImei();
    }


    /**
     *
     * @return 设备型号和设备系统版本
     */
    public static String getModelAndVersion() {
        //获取手机具体机型
        String phone_model = android.os.Build.MODEL ;
        String phone_version = android.os.Build.VERSION.RELEASE ;
        // Builds "MODEL/RELEASE" and strips all spaces, e.g. model "Pixel 5" with release "12"
        // gives "Pixel5/12".
        String temp = phone_model + "/" + phone_version;
        return temp.replaceAll(" ", "");
    }

    /* 屏幕宽度px值 */

    public static int screenWidthCache = 0;

    /* 屏幕高度px值 */
    public static int screenHeightCache = 0;

    /**
     * A cached value of 0 means "not yet measured"; with no cache and a null Context it returns
     * 480 without caching it, so a later call with a Context still measures.
     */
    public static int getScreenWidth(Context context) {
        int ret;
        if (screenWidthCache != 0) {
            ret = screenWidthCache;
        } else if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidthCache = outMetrics.widthPixels;
            ret = screenWidthCache;
        } else {
            ret = 480;
        }
        return ret;
    }

    /**
     * Same caching rule as getScreenWidth: 0 means unmeasured, and the 800 fallback for a null
     * Context is never stored.
     */
    public static int getScreenHeight(Context context) {
        int ret;
        if (screenHeightCache != 0) {
            ret = screenHeightCache;
        } else if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenHeightCache = outMetrics.heightPixels;
            ret = screenHeightCache;
        } else {
            ret = 800;
        }
        return ret;
    }

    /**
     *
     * @return 网络连接类型 0 无网络 1 wifi 2 移动网络
     */
    public static int getNetworkType(Context context) {
        // Stays 0 for no active network and also for any active type other than Wi-Fi or mobile,
        // since neither branch then assigns.
        int netType = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            netType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            netType = 2;
        }
        return netType;
    }

    /**
     * 返回当前版本
     */
    public static int getVersionCode(Context context) {
        // Returns 0 if the package lookup throws NameNotFoundException.
        String pkgName = "";
        int code = 0;
        try {
            pkgName = context.getPackageName();
            code = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String pkgName = "";
        String versionName = "";
        try {
            pkgName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * Starts at 0, so the first call sees a huge gap and returns false for any normal interval.
     */
    private static long lastCallTime;
    /**
     * Every call records its own time, so the interval is measured from the immediately preceding
     * call, not from the last one that returned false.
     */
    public static boolean isRepeatClick(long interval){
        boolean ret = false;
        long lastTime = System.currentTimeMillis();
        long subtracttime = lastTime - lastCallTime;
        // Example with interval 500: calls at 1000 and 1300 give 300, which is true; a call at
        // 2000 then gives 700, which is false. A gap of 0 (same millisecond) or a backwards clock
        // also returns false.
        if(0<subtracttime&&subtracttime<interval){
            ret = true;
            lastCallTime = lastTime;
        }else{
            ret = false;
            lastCallTime = lastTime;
        }
        return ret;

    }
    /**
     * 检测当前的android系统,安装的应用的版本
     */
    public static String getUserAppList(Context context) {
        // Entries are joined as "package-versionName-versionCode,", e.g. "a.b-1.0-3,c.d-2.1-7,"
        // before the trailing comma is cut.
        String appList = "";
        String currentPackage = context.getPackageName();

        PackageManager pm = context.getPackageManager();//得到PackageManager对象
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0;i<packs.size();i++){
            PackageInfo p = packs.get(i);
            // The masked value is 0 for non-system apps, so only user-installed packages pass, and
            // this app's own package is skipped as well.
            if (((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 )) {
                if(!p.packageName.equals(currentPackage)) {
                    String name = p.packageName;
                    int versionCode = p.versionCode;
                    String versionNumber = p.versionName;
                    appList = appList + name + "-" + versionNumber + "-" + versionCode + ",";
                }
            }
        }

        // With no matching app the result is ""; otherwise the final comma is dropped.
        if (TextUtils.isEmpty(appList) || appList.length() == 0){
            appList = "";
        }else {
            appList = appList.substring(0,appList.length()-1);
        }
        return appList;
    }


}
