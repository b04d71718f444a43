/*
 * On a location fix, sends the first server request through ServerConnector with the activity's
 * handler and the location, and saves the latitude and longitude in WifiConnectActivity's static
 * fields. It then starts reverse geocoding, whose result reaches
 * StartActivity.onGetReverseGeoCodeResult.
 */
package com.fendelix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ServerConnector;

import org.obsaza.soft.wifi.connect.WifiConnectActivity;

class LocationReadyListener implements BDLocationListener {
	
	final StartActivity activity;
	
	LocationReadyListener(StartActivity startActivity)
    {
        activity = startActivity;
    }

	@Override
	public void onReceiveLocation(BDLocation location) {
		
		AppLogger.logInfo("Mira", "启动星云助手第一条接口");
		new ServerConnector(activity, 1, activity.handler, location);

		// 记录当前经纬度
		LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
		WifiConnectActivity.latitude = latlng.latitude;
		WifiConnectActivity.longitude = latlng.longitude;

		// 反地理编码解析地名
		activity.geoCoder = GeoCoder.newInstance();
		// A new GeoCoder is stored on the activity for each fix; the activity itself receives the
		// results.
		activity.geoCoder.setOnGetGeoCodeResultListener(activity);
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
	}

}
