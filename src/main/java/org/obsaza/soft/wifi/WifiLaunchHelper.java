/*
 * Start-up helpers that copy bundled databases into app storage, map province and city names to
 * region codes, and choose the first screen by network state. Both copy methods write a raw
 * resource to a private file only when that file is absent. resolveLandDivide writes matched codes
 * into WifiConnectActivity's static statusText and statusDetail, which WifiListFetcher reads
 * later. launchByNetworkType opens UnUnited when there is no network and WifiConnectActivity with
 * a scanned network list on wifi; buildWifiList merges scan results with configured networks and
 * saved passwords.
 */
package org.obsaza.soft.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zennora.res.Dimen;
import com.fendelix.obsaza.bean.LandDivide;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.connect.ScanWifiService;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.LandDivideDao;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.plugin.NetState;
import org.obsaza.soft.wifi.plugin.WifiStateReader;

public class WifiLaunchHelper {
	
	/**
	 * The only check is whether landdivide.db exists in the files directory, so a file already
	 * there is never replaced; any exception is printed and logged.
	 */
	public static void copyLandDivideDb(final Context context) {
		try {
			File dbFile = new File(context.getFilesDir(), "landdivide.db");
			if (!dbFile.exists()) {
				InputStream is = context.getResources().openRawResource(
						Dimen.landdivide);
				FileOutputStream fos = context.openFileOutput("landdivide.db", Context.MODE_PRIVATE);

				byte[] buffer = new byte[1024 * 1024];
				int count = 0;
				// read returns -1 at end of stream, ending the loop; each chunk of count bytes is
				// written as read, up to 1 MiB at a time.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				LogUtil.logInfoIf("Jie", "地理编码文件复制成功",true);
			}else{
				LogUtil.logInfoIf("Jie", "地理编码文件已存在",true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logInfoIf("Jie", "地理编码文件复制错误",true);
		}
	}
	/**
	 * Same once-only copy as copyLandDivideDb, from the device resource into device.db, with the
	 * same log texts.
	 */
	public static void copyDeviceDb(final Context context) {
		try {
			File dbFile = new File(context.getFilesDir(), "device.db");
			if (!dbFile.exists()) {
				InputStream is = context.getResources().openRawResource(
						Dimen.device);
				FileOutputStream fos = context.openFileOutput("device.db", Context.MODE_PRIVATE);

				byte[] buffer = new byte[1024 * 1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				LogUtil.logInfoIf("Jie", "地理编码文件复制成功",true);
			}else{
				LogUtil.logInfoIf("Jie", "地理编码文件已存在",true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logInfoIf("Jie", "地理编码文件复制错误",true);
		}
	}
	/**
	 * Returns at once when either name is null or empty. For each row whose name equals cityName,
	 * its code goes to statusText and its superior code is looked up; the first province row whose
	 * name equals, contains or is contained in proName sets statusDetail. So proName "North"
	 * matches a row named "North Province". A later matching city row overwrites earlier values.
	 */
	public static void resolveLandDivide(Context context, String proName,String cityName) {
		LandDivideDao dao = new LandDivideDao(context);
		if (cityName == null || cityName.equals("") || proName == null
				|| proName.equals(""))
			return;
		List<LandDivide> listc = dao.queryLandDivides(
				"name=?", new String[] { cityName });
		for (LandDivide landDivide : listc) {
			if (landDivide.getName().equals(cityName)) {
				WifiConnectActivity.statusText = landDivide.getCode();
				List<LandDivide> listpro = dao.queryLandDivides(
						"code=?",
						new String[] { landDivide.getSuperior() });
				for (LandDivide landDividep : listpro) {
					if (landDividep.getName().equals(proName)
							|| landDividep.getName().contains(proName)
							|| proName.contains(landDividep.getName())) {
						WifiConnectActivity.statusDetail = landDividep.getCode();
						break;
					}
				}
			}
		}
	}
	public static void launchByNetworkType(Context context) {
		// 查询网络连接状态
		WifiStateReader stateReader = new WifiStateReader(
				context);
		// DISNET opens UnUnited, WIFI opens WifiConnectActivity; any other state does nothing.
		NetState isNetOnline = stateReader.getNetState();
		switch (isNetOnline) {
		case DISNET:
			// 无网络连接
			Intent goNonConnect = new Intent();
			goNonConnect.setClass(context, UnUnited.class);

			// NEW_TASK is needed because the context passed in may not be an Activity.
			goNonConnect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goNonConnect);
			break;
		case WIFI:
			// 有wifi网络
			Intent intent = new Intent();
			intent.setClass(context, WifiConnectActivity.class);
			// Null when wifi is disabled, and the extra is then left out.
			ArrayList<WifiInfoParcelable> list = buildWifiList(context);
			if (list != null) {
				intent.putParcelableArrayListExtra(
						"ArrayList<WifiInfoParcelable>", list);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		default:
		}
	}
	/**
	 * Returns null when wifi is off, otherwise a non-null list that is empty when nothing was
	 * built.
	 */
	private static ArrayList<WifiInfoParcelable> buildWifiList(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean WifiIsEnable = wifiManager.isWifiEnabled();
		if (!WifiIsEnable)
			return null;
		List<WifiInfoSerializable> wifiList = new ArrayList<WifiInfoSerializable>();
		List<ScanResult> mScanResults = wifiManager.getScanResults();
		DeviceDb deviceInfoDao = DeviceDb.getInstance(context);
		WifiInfoDb wifiInfoDao = WifiInfoDb.getInstance(context);
		SharedPreferences preference = context.getSharedPreferences(
				"wifiinfo", Context.MODE_PRIVATE);
		wifiList.clear();
		// A null result triggers one scan request and one more read, and is then treated as empty.
		if (mScanResults == null) {
			wifiManager.startScan();
			mScanResults = wifiManager.getScanResults();
			if (mScanResults == null) {
				mScanResults = new ArrayList<ScanResult>();
			}
		}
		wifiList.addAll(ScanWifiService.buildWifiList(wifiManager, mScanResults, deviceInfoDao, wifiInfoDao));
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		for (int i = 0; i < wifiList.size(); i++) {
			WifiInfoSerializable wifiinfoselect = wifiList.get(i);
			for (int j = 0; configs != null && j < configs.size(); j++) {
				// Configured SSIDs are stored in quotes, so the quotes are stripped before
				// comparing.
				String ssid = configs.get(j).SSID.replace("\"", "");
				// Entries tagged 1 are skipped; any matching entry gets status "f" even without a
				// saved password.
				if (wifiinfoselect.getSSID().equals(ssid)
						&& wifiinfoselect.getTag() != 1) {
					String temp = preference.getString(ssid, null);
					String pwd = preference.getString(ssid+"_wifiPwd", null);

					wifiinfoselect.setStatus("f");
					// Both the preference keyed by the SSID and the one keyed by SSID plus
					// "_wifiPwd" must exist; the password is then set on the entry and saved to
					// WifiInfoDb with the entry's BSSID and share flag as text. Several configs
					// with the same SSID repeat the save.
					if (temp != null && pwd != null) {
						wifiinfoselect.setPwd(pwd);
						WifiInfoDB wifiInfo = new WifiInfoDB();
						wifiInfo.setSSID(ssid);
						wifiInfo.setBSSID(wifiinfoselect.getBSSID());
						wifiInfo.setPWD(pwd);
						wifiInfo.setIsShare(wifiinfoselect.isShare() + "");
						wifiInfoDao.saveWifiInfo(wifiInfo);
						wifiinfoselect.setPwd(pwd);
					}

					wifiList.set(i, wifiinfoselect);
				}
			}
		}
		List<Serializable> favList = new ArrayList<Serializable>();
		// Group headers are added only for a non-empty list; an empty list gives an empty result.
		if (wifiList.size() > 0) {
			favList.addAll(ScanWifiService.addGroupHeaders(wifiList));

		}
		ArrayList<WifiInfoParcelable> wifiinfoaparcelableList = new ArrayList<WifiInfoParcelable>();
		wifiinfoaparcelableList.addAll(ScanWifiService.toParcelables(favList));
		return wifiinfoaparcelableList;
	}	
}
