/*
 * Fixed file and folder locations under the external storage root, plus helpers that build apk
 * names and paths. picturePath, notificationLogoPath and discussPath end in a slash while
 * downloadPath, updatePath and plugPath do not, so callers must join names accordingly.
 * downloadPath, picturePath, updatePath and plugPath are not final and can be reassigned; the
 * helpers read downloadPath at call time.
 */
package com.fendelix.obsaza.tools;

import android.os.Environment;

/**
 * 类描述：图片存储路径
 *
 */
public class StoragePaths {
	//生成的apk存放路径
	public static String downloadPath = Environment.getExternalStorageDirectory().getPath()+ "/FendeLix/Download";
	//生成图片存放路径
	public static String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/FendeLix/Picture/";
	//生成涂鸦图片路径
	public static final String doodlePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/FendeLix/Picture/doodle.png";
	//生成头像存放路径
	public static final String headPortraitPath = Environment.getExternalStorageDirectory()+ "/FendeLix/Picture/headPortrait.png";
	//生成个人信息页头像保存路径
	public static final String personalPortraitPath = Environment.getExternalStorageDirectory()+ "/FendeLix/Picture/personalPortrait.png";
	//生成临时头像保存路径
	public static final String temporaryPortraitPath = Environment.getExternalStorageDirectory()+ "/FendeLix/Picture/temporaryPortrait.png";
	//生成更新文件路径
	public static String updatePath = Environment.getExternalStorageDirectory().getPath()+ "/FendeLix/Update";
	//生成插件存放路径
	public static String plugPath = Environment.getExternalStorageDirectory().getPath()+ "/FendeLix/Plug";
	//生成通知栏图标存放路径
	public static final String notificationLogoPath = Environment.getExternalStorageDirectory()+ "/FendeLix/Notification/logo/";
	//生成讨论文件存放路径
	public static final String discussPath = Environment.getExternalStorageDirectory()+ "/FendeLix/Discuss/";

	/**
	 * 获取Apk存放路径
	 * @param apkName apk名称
	 * @return apk存放路径Str
     */
	public static String getApkPath(String apkName){
		// downloadPath has no trailing slash, so one is added; "game" gives downloadPath +
		// "/game.apk".
		return downloadPath+"/"+apkName+".apk";
	}
	/**
	 * 获取Temp存放路径
	 * @param apkName apk名称
	 * @return temp存放路径Str
     */
	public static String getTempApkPath(String apkName){
		// The temp path is the apk path plus ".temp", e.g. downloadPath + "/game.apk.temp".
		return downloadPath+"/"+apkName+".apk.temp";
	}
	/**
	 * 获取Apk存放名称
	 * @param apkName apk名称
	 * @return apk存放名称
     */
	public static String toApkName(String apkName){
		// Name only, without a folder; it equals the last part of getApkPath.
		return apkName+".apk";
	}
	/**
	 * 获取Temp存放名称
	 * @param apkName apk名称
	 * @return temp存放名称
     */
	public static String toTempName(String apkName){
		// Temp name matching getTempApkPath, e.g. "game" becomes "game.apk.temp".
		return apkName+".apk.temp";
	}
}
