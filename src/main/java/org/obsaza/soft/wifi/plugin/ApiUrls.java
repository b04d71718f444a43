package org.obsaza.soft.wifi.plugin;

public class ApiUrls {

	public static String wifiAroundUrl() {
		return com.fendelix.obsaza.tools.ApiUrls.apiBaseUrl + "/mobilem/app/app_v3/Wifi/?act=around&lat=";
	}

	public static String wifiApkUrl() {
		return com.fendelix.obsaza.tools.ApiUrls.apiBaseUrl + "/mobilem/app/app_v3/Wifi/wifi.apk";
	}
}
