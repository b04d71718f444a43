/*
 * Application subclass that, when the process starts, starts the plugin framework, creates the
 * shared location client, installs the crash handler and initializes the map SDK. It then copies
 * manifest meta-data flags into static switches on ResponseCodeHandler and CrashHandler. Static
 * helpers read the version code and the APP_AGENTID meta-data value, and onCreate stores the agent
 * ID only once the version code reaches META. A static DownloadManager and a static application
 * Context are created lazily and shared. mLocationClient and frame stay null until onCreate
 * assigns them.
 */
package com.fendelix.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.fendelix.obsaza.bean.UserInfo;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.CrashHandler;
import com.fendelix.obsaza.tools.ResponseCodeHandler;

import org.zenlavia.app.FrameworkFactory;
import org.zenlavia.app.FrameworkInstance;

public class CrashApplication extends Application {
	private FrameworkInstance frame = null;
	/** 代理商ID **/
	public static final String APP_AGENTID = "APP_AGENTID";

	public static final int META = 31;
	public static final String SHOW_ERRORMESSAGE = "SHOW_ERRORMESSAGE";
	public static final String NOTIFMAIL = "NOTIFMAIL";

	// 位置信息
	public LocationClient mLocationClient;

	public static UserInfo mUserInfo;
	private static DownloadManager JUN_DownloadManager;
	private static Context appCtx;

	/**
	 * The first caller's application context is cached; later calls ignore ctx and return the
	 * cached value.
	 */
	public static Context getApplication(Context ctx) {
		if (null == appCtx) {
			appCtx = ctx.getApplicationContext();
		}
		return appCtx;
	}

	/**
	 * 展示错误信息
	 */
	public void dealErrorMessage() {
		try {
			// 获得Application信息
			ApplicationInfo appliInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			boolean showErrorData = appliInfo.metaData
					.getBoolean(SHOW_ERRORMESSAGE);
			// One manifest flag sets both ResponseCodeHandler switches to the same value.
			ResponseCodeHandler.showErrorMessages = (ResponseCodeHandler.prependActivityName = showErrorData);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

        try {
            // If the framework cannot start, the process is killed, so no later step runs with
            // frame still null.
            frame = FrameworkFactory.getInstance().start(null, this);
        } catch (Exception e) {
            System.err.println("Could not create : " + e);
            e.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		
		CrashHandler.getInstance().init(getApplicationContext());

		SDKInitializer.initialize(this);

		dealErrorMessage();

		dealErrorMail();

		// 版本号达到META时保存代理商ID
		int version = CrashApplication.getVersionName(this);
		// A version code of 31 or higher stores the agent ID, while 30 skips it. 30 is also what
		// getVersionName returns when the lookup fails.
		if (version >= META) {
			String agentId = CrashApplication.getFromMeta(this);
			AppPreferences.getInstance(this, Context.MODE_PRIVATE).setAgentId(
					agentId);
		}

	}

	private void dealErrorMail() {
		try {
			// 获得Application信息
			ApplicationInfo appliInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			boolean isMail = appliInfo.metaData.getBoolean(NOTIFMAIL);

			CrashHandler.isMail = isMail;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取versionCode
	 */
	public static final int getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		int versionCode = 30;
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取DownloadManager
	 */
	public static DownloadManager getJUNDownloadManager(Context context) {
		// Created on the first call with that call's context; later calls ignore the argument.
		if (null == JUN_DownloadManager) {
			JUN_DownloadManager = new DownloadManager(context);
		}
		return JUN_DownloadManager;
	}

	/**
	 * 获取代理商ID
	 */
	public static String getFromMeta(Context context) {
		// Bundle.getInt yields 0 for a missing key, so "1" is returned when the key is absent,
		// when it is 0 or when the lookup fails. For example, APP_AGENTID 25 gives "25".
		String from = "1";
		int number = 1;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			number = appInfo.metaData.getInt(APP_AGENTID);
			if (number != 0) {
				from = String.valueOf(number);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return from;
	}

	/**
	 * Non-null once onCreate has run, because a failed start kills the process.
	 */
	public FrameworkInstance getFrame() {
		return frame;
	}
}
