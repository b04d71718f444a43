/*
 * Launches, installs and updates plugins held as bundles in the application's OSGi framework,
 * which is reached through CrashApplication.getFrame(). downOrcheckPlug sends a bundle whose
 * version differs to updateDownloadPlugin. It starts an installed bundle directly, and downloads a
 * missing one through DialogDownloadManage. Every path ends in startPlugActivity, which picks the
 * activity class to launch.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.interfac.DownloadCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.StoragePaths;

import org.FendeLix.R;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.io.File;

/**
 *插件的启动、下载与更新
 * 
 */
public class AssistPlug {
	
	/**
	 *启动插件中activity
	 */
	public static boolean startPlugActivity(Context context,String packName,boolean isDefaultAc1){
		boolean resAc = false;
		BundleContext bundleContext = ((CrashApplication) context.getApplicationContext()).getFrame().getSystemBundleContext();
		// When exactly one bundle is installed, the search is skipped and false is returned. Names
		// match ignoring case, and only the first match is launched.
		if(bundleContext.getBundles().length!=1){
			for(int i=0;i<bundleContext.getBundles().length;i++){
				Bundle bundle =bundleContext.getBundles()[i];
				if(bundle.getSymbolicName().equalsIgnoreCase(packName)){
					
					String bundleActivity ;
					// A comma-separated activity list offers a choice: a.A,a.B yields a.A when
					// isDefaultAc1 is true and a.B otherwise. Without a comma, the whole value is
					// used.
					if(bundle.getBundleActivity().contains(",")){
						if(isDefaultAc1)bundleActivity = bundle.getBundleActivity().split(",")[0];
						else bundleActivity = bundle.getBundleActivity().split(",")[1];
					}else bundleActivity = bundle.getBundleActivity();
					resAc = true;
					Intent intent = new Intent();
					intent.setClassName(context,  bundleActivity);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				}
			}
		}
		return resAc;
	}
	
	/**
	 *下载插件并启动插件中activity
	 * @param context
	 * @param packName       插件包名
	 * @param downLoadUrl    插件下载地址
	 * @param version        版本信息
	 * @param appName        名称  
	 */
	public static void downOrcheckPlug(Boolean isDefaultAc1,final Context context,final String packName,String downLoadUrl,String version,final String appName){
		boolean pagInfo = false;
		
		BundleContext bundleContext = ((CrashApplication) context.getApplicationContext()).getFrame().getSystemBundleContext();
		if(bundleContext.getBundles().length!=1){
			for(int i=0;i<bundleContext.getBundles().length;i++){
				Bundle bundle =bundleContext.getBundles()[i];
				if(bundle.getSymbolicName().equalsIgnoreCase(packName)){
					// Versions are compared as strings ignoring case, so any difference triggers
					// an update and skips the direct launch below.
					if(!bundle.getVersion().equalsIgnoreCase(version)){
						updateDownloadPlugin(packName,downLoadUrl,context,isDefaultAc1);
						pagInfo = true;
						break;
					}
				}
			}
		}
		
		// startPlugActivity runs only when no update has begun; if it finds no bundle, the
		// download path follows. isDefaultAc1 is unboxed here, so it must not be null.
		if(!pagInfo&&!startPlugActivity(context,packName,isDefaultAc1)){//本地没下载则执行下载操作
			// The file name keeps its leading slash, so dir/plug.apk becomes /plug.apk, which is
			// appended to StoragePaths.plugPath.
			String fileName = downLoadUrl.substring( downLoadUrl.lastIndexOf("/"),  downLoadUrl.length());
		    String filePath = StoragePaths.plugPath + fileName;
			DialogDownloadManage.setDialog(context, 103, downLoadUrl, filePath,appName, new DownloadCallback() {
				
				@Override
				public void DownloadSuccess(String localFile) {
					 startPlugActivity(context,packName,isDefaultAc1);
					
				}
			});
		}
	}
	
	/**
	 * 本地版本与远程服务器版本号比对之后更新 版本号不一致 更新
	 * @param packName
	 * @param downLoadUrl
	 * @param context
	 * @param isDefaultAc1   更新后启动第一个activity，否则第二个
	 */
	public static void updateDownloadPlugin(final String packName, String downLoadUrl, final Context context, final boolean isDefaultAc1){
		final LoadingDialog ld = new LoadingDialog(context,R.style.MyDialogStyleBottom);
		ld.show();
		ld.setTitle("加载中。。。");
		String appNames = downLoadUrl.substring( downLoadUrl.lastIndexOf("/"),  downLoadUrl.length());
	    final String filePaths = StoragePaths.plugPath + appNames;
		new HttpUtils().download(downLoadUrl, filePaths, true, false,new RequestCallBack<File>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			   // Progress is rounded to two decimals, scaled to a percentage and only logged. For
			   // example, 1234 of 5000 gives 0.2468, then 0.25, then 25.0.
			   double alljd = ((double)current)/total;
			    alljd=Math.round(alljd*100)/100.00d;
			   alljd = (alljd)*100;
			    
			   AppLogger.logError("插件更新进度条", alljd+"");
			}
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				try {
					// The loading dialog is dismissed only in the install success callback or in
					// onFailure; an exception from install is just printed.
					DialogDownloadManage.install(filePaths, context, new DownloadCallback() {
						
						@Override
						public void DownloadSuccess(String localFile) {
						 startPlugActivity(context,packName,isDefaultAc1);
						 ld.dismiss();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				ld.dismiss();
				
			}
	    });
		
	}
	
    

}
