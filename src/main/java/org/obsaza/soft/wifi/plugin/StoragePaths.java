package org.obsaza.soft.wifi.plugin;

public class StoragePaths {
	public static String storeLogoDir = com.fendelix.obsaza.tools.StoragePaths.picturePath + "StoreLogo/";
	public static String wifiApkPath = com.fendelix.obsaza.tools.StoragePaths.getApkPath("wifi");
	public static String wifiApkTmpPath = com.fendelix.obsaza.tools.StoragePaths.getTempApkPath("wifi");
}
