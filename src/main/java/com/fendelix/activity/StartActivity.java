/*
 * Splash activity. onCreate stores the agent ID and IMEI, picks the server addresses and registers
 * push when there is a network and a saved user uid. It then starts a one-shot location fix whose
 * LocationReadyListener sends the first server request through handler and reverse-geocodes back
 * into this activity, and copies two databases. On first run it goes to WelcomeActivity; otherwise
 * it shows the cached ad and sends message 1 to handler. handler, settings and geoCoder are
 * package-visible so that LocationReadyListener, StartClickListener and StartHandler can use them.
 */
package com.fendelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.address2.WebAddressDb;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.BitmapUtil;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ServerConnector;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

import org.FendeLix.R;
import org.obsaza.soft.wifi.WifiLaunchHelper;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;

/**
 * 应用程序启动类：显示广告
 */
public class StartActivity extends Activity implements OnGetGeoCoderResultListener{
	/**
	 * 图片控件
	 */
	private ImageView splashImage;
	private Button checkButton;
	private Bitmap splashBitmap;
	private LocationClient locationClient;
	AppPreferences settings;
	/**
	 * Assigned by LocationReadyListener on each location fix.
	 */
	GeoCoder geoCoder = null; // 地理编码查询
	
	Handler handler = new StartHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		// 关闭ADB打印
		LogUtils.allowE = false;

		initPreferences();
		
		// Clears the stored webview APK on every launch.
		settings.setWebviewApk(null);

		initRandomNetwork();
		// Push registration needs both a connection and a non-empty saved uid.
		if (HttpUtil.isNetworkConnected(getApplicationContext()) && !TextUtils.isEmpty(settings.getUserUid())) {
			ServerConnector.initPushAgent(getBaseContext(), settings.getUserUid(), settings.getAgentId());
			settings.setIfOpenPush(Boolean.valueOf(true));
		}
		
		// 启动百度地图定位
		locationClient = ((CrashApplication) getApplication()).mLocationClient;
		// Uses the client built in CrashApplication.onCreate; the listener gets one fix.
		LocationHelper.startLocation(locationClient, new LocationReadyListener(this));

		WifiLaunchHelper.copyLandDivideDb(this);
		WifiLaunchHelper.copyDeviceDb(this);

		// The first-run branch finishes without showing the ad and without sending message 1.
		if (settings.getFirstOne()) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		} else {
			// 展示广告
			initSplashAd();
			// 发送启动消息
			handler.sendEmptyMessage(1);
		}

		
	}
	
	/**
	 * 初始化设备号
	 */
	public void initPreferences(){
		// getFromMeta is read twice, once for the log and once for storage; both reads give the
		// same value.
		AppLogger.logWarn("Mira", "代理商Id:" + CrashApplication.getFromMeta(this));
		settings = AppPreferences.getInstance(getBaseContext(), Context.MODE_PRIVATE);
		settings.setAgentId(CrashApplication.getFromMeta(this));
		AppLogger.logError("手机imei:", DeviceUtils.getImei(this));
		settings.setImei(DeviceUtils.getImei(this));
	}
	
	public void initRandomNetwork() {
		WebAddressDb.refreshAddresses(this);
		// Index 0 is taken as the server IP and index 1 as the API base URL, so at least two
		// entries are needed.
		String[] addresses = WebAddressDb.getDefaultAddresses();
		ApiUrls.serverIp = addresses[0];
		ApiUrls.apiBaseUrl = addresses[1];
		AppLogger.logError("随机ip", ApiUrls.serverIp);
		AppLogger.logError("随机域名", ApiUrls.apiBaseUrl);
	}
	
	/**
	 * 初始化启动页面
	 */
	public void initSplashAd () {
		/* 广告图片控件 */
		splashImage = (ImageView) this.findViewById(R.id.start_up_iv);
		checkButton = (Button) this.findViewById(R.id.start_up_check);
		
		// For example, ad number 3 gives a file name ending in "3.png" under
		// StoragePaths.picturePath.
		String adImagePath = StoragePaths.picturePath +  
				"fendelix_ad" + 
				settings.getAdNumber() + 
				".png";
		
		AppLogger.logError("保存的键值", settings.getAdNumber() + "");
		// The ad is shown only when the SD card is mounted, the file exists and decoding succeeds.
		// The check button appears only if the stored ad URL is not "-1".
		if (BitmapUtil.isSdCardMounted()) {
			if (new File(adImagePath).exists()) {
				splashBitmap = BitmapUtil.loadBitmap(StartActivity.this, adImagePath, 1);
				if(splashBitmap != null) {
					splashImage.setImageBitmap(splashBitmap);
					if(settings.getAdUrl().equals("-1")) {
						
					}else {
						checkButton.setVisibility(View.VISIBLE);
						checkButton.setOnClickListener(new StartClickListener(this));
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// 如果splash图片没有被回收则 进行回收
		if (splashBitmap != null && (splashBitmap.isRecycled() == false)) {
			splashBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The province and city from the reverse geocode are handed to WifiLaunchHelper; a null
		// address detail is ignored.
		AddressComponent address = result.getAddressDetail();
		if (address != null) {
			WifiLaunchHelper.resolveLandDivide(getBaseContext(), address.province, address.city);
			AppLogger.logWarn("Otto", "province = " + address.province + ", city = " + address.city);
			AppLogger.logWarn("Otto", "province = " + WifiConnectActivity.statusDetail + ", city = " + WifiConnectActivity.statusText);
		}
	}
}
