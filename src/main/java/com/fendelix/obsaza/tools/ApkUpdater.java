package com.fendelix.obsaza.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.bean.ApkUpdateBean;

import java.io.File;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新统一
 */
public class ApkUpdater {

	private File updateDir;
	private AppPreferences prefs;
	boolean isSilent;//是否静态更新
	Handler handler;
	Context context;
	
	public ApkUpdater(Context context,Boolean isSilent,Handler handler)
	{
		this.context=context;
		this.handler=handler;
		this.isSilent=isSilent;
		updateDir = new File(StoragePaths.updatePath);
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
		prefs = AppPreferences.getInstance(context, 0);
		checkVersion();
	}
	public ApkUpdater(Context context) {
		this.context=context;
		updateDir = new File(StoragePaths.updatePath);
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
		prefs = AppPreferences.getInstance(context, 0);
	}


	private void checkVersion() {
		String url = getVersionUrl();
		AppLogger.logError("版本更新链接", url);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, url, new VersionCheckCallback(this));
	}
	
	public String getVersionUrl() {
		return RequestSigner.signUrl(ApiUrls.getSysVersionUrl(context));
	}

	final void handleVersionResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String error = json.getString("error");
			if (error.equals(String.valueOf(100000))) {
				JSONObject json_items = new JSONObject(json.getString("items"));
				int nLatestVersion = json_items.getInt("v_versioncode");
				String url = json_items.getString("v_download");
				String body = json_items.getString("v_body");
				List<ApkUpdateBean> mObject = null;//更新提示信息  json格式
				String str = "";//更新提示信息  跟上一个对应
				if (!TextUtils.isEmpty(body)) {
					Gson gson = new Gson();
					mObject = gson.fromJson(body, new ApkUpdateTypeToken(this).getType());
					for (ApkUpdateBean apk : mObject) {
						 str +=apk.getId()+":"+apk.getValue()+"\n";
					}
				}
				
				if (updateDir != null) {
					File[] apks = updateDir.listFiles(new ExtensionFilter(
							"apk"));
					if (apks == null) {
						showUpdate(url,str);
					} else if (apks != null&& apks.length > 0) {
						// 查找已下载的更新包
						for (File apk : apks) {
							String newApkName = "Nimbus" + prefs.getAgentId()
									+ ".apk";
							if (apk.getName().equals(newApkName)) {
								PackageInfo info = context
										.getPackageManager()
										.getPackageArchiveInfo(apk.getPath(),
												PackageManager.GET_ACTIVITIES);
								if (info == null) {
									apk.delete();
									showUpdate(url,str);
									return;
								}
								String packageName = info.packageName;
								int newVersion = info.versionCode;//本地更新包的版本号
								if (context.getPackageName().equals(packageName)) {

									/**
									 * 检测软件版本。如果当前安装的版本小于网络的最新版本
									 * 如果当前安装的版本，小于update的新版本。则直接安装update
									 */
									int oldVersion = DeviceUtils
											.getVersionCode(context);
									if (newVersion >= nLatestVersion
											&& oldVersion < newVersion
											&& oldVersion < nLatestVersion) {// 安装本地的最新更新包
										Message msgInstall = new Message();
										
										if (mObject != null)
										{
											msgInstall.obj =apk.getPath()+","+str;
										}else
										{
											msgInstall.obj =apk.getPath();
										}
										msgInstall.what = 100003;
										//是否为静态更新
										if (isSilent)
										{
											handler.sendMessage(msgInstall);
										}
										else
										{
											handler.sendMessageDelayed(msgInstall, 200*50);
										}
										return;
									} else if (newVersion == nLatestVersion
											&& newVersion == oldVersion
											&& oldVersion == nLatestVersion) {
										Message msgExists = new Message();
										msgExists.what = 100004;
										handler.sendMessage(msgExists);
										return;
									} else {
										showUpdate(url,str);
										return;
									}
								}
							}
						}
					} else {
						showUpdate(url,str);
					}
				} else {
					showUpdate(url,str);
				}

			} else {
				
				if (error.equals(String.valueOf(100004)))
				{
					if (isSilent)
					{
						Message msgExists = new Message();
						msgExists.what = 100004;
						handler.sendMessage(msgExists);
					}
				}else{
					
					ToastUtil.showShort(context, "已经是最新版");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showUpdate(String url,String nStr) {
		
		if (isSilent)// 静默升级
		{
			Message msgInstall = new Message();
			msgInstall.what = 100000;
			 
			if (nStr.equals(""))
			{	
			msgInstall.obj = url;
			}else
			{
			msgInstall.obj = url+","+nStr;
			}
			handler.sendMessage(msgInstall);
		} else // 交互升级
		{
	   	    downloadApk(url); 
		}
	}

	
	/**
	 * 下载Apk
	 */
	public void downloadApk(String url) {
		AppLogger.logDebug("下载链接：" + url);
		HttpUtils http = new HttpUtils();
		String tmpName = "/Nimbus" + prefs.getAgentId() + ".temp";
		String apkName = "/Nimbus" + prefs.getAgentId() + ".apk";
		String target = StoragePaths.updatePath + tmpName;
		http.configRequestThreadPoolSize(1);
		http.download(url, target, true, false, new ApkDownloadCallback(this,tmpName,apkName));
	}




	public void downloadWithNotification(final Context context, String url) {
		final NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notif = NotificationHelper.createBaseNotification(context);
		final RemoteViews notifViews = new RemoteViews(context.getPackageName(), R.layout.notification_fendelix_update);
		notifViews.setViewVisibility(R.id.notif_small_icon, View.GONE);
		notif.contentView = notifViews;
		notifManager.notify(3389, notif);
		AppLogger.logDebug("下载链接：" + url);
		HttpUtils http = new HttpUtils();
		final String tmpName = "/Nimbus_103_"+prefs.getAgentId() + ".temp";
		final String apkName = "/Nimbus_103_"+prefs.getAgentId() + ".apk"; 

		FileUtil.deleteFile(tmpName);// 先删除临时文件
		FileUtil.deleteFile(apkName);// 先删除最终要保存的文件

		final String target = StoragePaths.updatePath + tmpName; // 临时文件
		http.configRequestThreadPoolSize(1);
		http.download(url, target, true, false,
				new NotificationDownloadCallback(this, notifViews, notif, notifManager, tmpName, apkName, context));
	}
}
