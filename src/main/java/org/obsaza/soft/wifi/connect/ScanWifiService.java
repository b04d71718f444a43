/*
 * Scans nearby Wi-Fi access points, enriches each one with its security type, a vendor icon and
 * any stored password data, splits them into a free section and an encrypted section with counted
 * header strings, and posts the result to a handler. onCreate sets up the Wi-Fi manager,
 * preferences and the two database singletons, runs one scan at once and posts scanTask with a
 * 30-second delay. scanWifi drives the pipeline: buildWifiList (which calls applySecurityInfo),
 * then matching against saved configurations, then addGroupHeaders, then toParcelables, then a
 * handler message. addGroupHeaders writes the static freeCount and encryptedCount that
 * toParcelables reads, so the two must run in that order.
 */
package org.obsaza.soft.wifi.connect;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zennora.res.Drawable2;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.LogUtil;

@SuppressWarnings("deprecation")
public class ScanWifiService extends IntentService {

	private WifiManager wifiManager;
	private Context context;
	private SharedPreferences prefs;
	private DeviceDb vendorLookup;
	private WifiInfoDb wifiInfoDao;
	/**
	 * Reused across scans: scanWifi clears and refills it each time, so its contents hold only
	 * until the next scan.
	 */
	private List<WifiInfoSerializable> scanList = new ArrayList<WifiInfoSerializable>();
	
	Intent intent;

	/**
	 * Static counters shared by every instance, written by addGroupHeaders and read by
	 * toParcelables; while they are still -1, toParcelables adds no placeholder sections.
	 */
	public static int freeCount = -1;
	public static int encryptedCount = -1;
	boolean isScanning = true;

	/**
	 * Posted from onCreate with a 30-second delay and removed again in onDestroy.
	 */
	Runnable scanTask = new PeriodicScanTask(this);
	
	/**
	 * Receives what=1 with the parcelable list, or what=-1 with an error text, from scanWifi.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ScanServiceHandler(this);

	public ScanWifiService() {
		// The name becomes the IntentService worker thread name.
		super("ScanWifiService");
		LogUtil.logInfoIf("Kun", "ScanWifiService", true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.logInfoIf("Kun", "onCreate", true);
		context = this.getBaseContext();
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		prefs = context.getSharedPreferences("wifiinfo", Context.MODE_PRIVATE);
		new Thread(new WifiInfoLoader(context)).start();
		wifiInfoDao = WifiInfoDb.getInstance(context);
		vendorLookup = DeviceDb.getInstance(this.getBaseContext());
		// The first scan runs immediately, so the two database singletons must be assigned before
		// this call because buildWifiList uses both.
		scanWifi();
		handler.postDelayed(scanTask, 30000);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Does no work beyond logging; scans are started from onCreate and scanTask instead.
		LogUtil.logInfoIf("Kun", "onHandleIntent", true);
	}

	/**
	 * Synchronized so that two callers cannot clear and refill the shared scanList at the same
	 * time.
	 */
	public synchronized void scanWifi(){
		if(wifiManager == null) wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// startScan only requests a scan; getScanResults returns whatever results the system last
		// stored, which may be from an earlier scan.
		wifiManager.startScan();
		List<ScanResult> scanResults = wifiManager.getScanResults();
		scanList.clear();
		// If there are still no results after one retry, an empty list is used, so the rest of the
		// pipeline runs and ends in the what=-1 message.
		if (scanResults == null) {
			wifiManager.startScan();
			scanResults = wifiManager.getScanResults();
			if (scanResults == null)scanResults = new ArrayList<ScanResult>();
		}
		scanList.addAll(buildWifiList(wifiManager, scanResults, vendorLookup, wifiInfoDao));
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		// Marks scanned networks that also appear among the saved configurations, comparing SSIDs
		// without the surrounding quotes that WifiConfiguration.SSID carries.
		for (int j = 0; j < scanList.size(); j++) {
			WifiInfoSerializable wifiInfo=scanList.get(j);
			for (int i = 0; configs!= null && i < configs.size(); i++) {
				WifiConfiguration config = configs.get(i);
				String ssid=config.SSID;
				ssid=ssid.replace("\"", "");
				if (wifiInfo.getSSID().equals(ssid)) {
					// Tag 1 is set by applySecurityInfo for open networks, which buildWifiList has
					// already marked free, so they are skipped.
					if (wifiInfo.getTag()==1) {
						continue;
					} else {
						// A password is taken from preferences only when both the SSID key and the
						// SSID + "_wifiPwd" key exist; in that case it is also written back to the
						// database.
						String idString= prefs.getString(ssid, null);
						String wifiPWD=prefs.getString(ssid+"_wifiPwd", null);
						wifiInfo.setStatus("f");
						if (idString!=null&&wifiPWD!=null) {
							wifiInfo.setPwd(wifiPWD);
							WifiInfoDB dbWifiInfo=new WifiInfoDB();
							dbWifiInfo.setSSID(ssid);
							dbWifiInfo.setBSSID(wifiInfo.getBSSID());
							dbWifiInfo.setPWD(wifiPWD);
							dbWifiInfo.setIsShare(wifiInfo.isShare()+"");
							wifiInfoDao.saveWifiInfo(dbWifiInfo);
						} else {
							// Without both preference entries, the password field instead holds
							// "id:" followed by the configuration's preSharedKey.
							wifiInfo.setPwd("id:"+config.preSharedKey);
						}
						scanList.set(j, wifiInfo);
					}
				}
			}
		}
		List<Serializable> data = new ArrayList<Serializable>();
		List<Serializable> grouped = addGroupHeaders(scanList);
		// addGroupHeaders returns null for an empty list, so data stays empty here.
		if (grouped != null) {
			data.addAll(grouped);
		}
		ArrayList<WifiInfoParcelable> parcelables=new ArrayList<WifiInfoParcelable>();
		parcelables.addAll(toParcelables(data));
		// An empty result reaches this check when no networks were found: toParcelables then
		// clears data because both counters are 0.
		if (parcelables.size()>0) {
			Message msg=null;
			msg=Message.obtain();
			if (msg==null) {
				msg=new Message();
			}
			msg.obj=parcelables;
			msg.what=1;
			handler.sendMessage(msg);
		}else {
			Message msg=null;
			msg=Message.obtain();
			if (msg==null) {
				msg=new Message();
			}
			msg.obj="获取不到任何WiFi信号";
			msg.what=-1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Builds one entry per scan result that has a usable SSID. The entry's status is "f" (free
	 * group) or "l" (the other group), and its password, share flag and counters come from the
	 * stored database record that matches both SSID and BSSID.
	 */
	public static synchronized List<WifiInfoSerializable> buildWifiList(WifiManager wifiManager, List<ScanResult> scanResults, DeviceDb vendorLookup, WifiInfoDb wifiInfoDao) {
		List<WifiInfoSerializable> result = new ArrayList<WifiInfoSerializable>();
		WifiInfo wifiInfo=wifiManager.getConnectionInfo();
		// SSID of the currently connected network, if any
		String SSID=null;
		// The SSID of the network the device is connected to is kept only when Wi-Fi is enabled
		// and the SSID is not one of the empty or placeholder values. The quotes that getSSID adds
		// are stripped so it can be compared with scan SSIDs.
		if (wifiInfo!=null&&wifiInfo.getSSID()!=null&&!wifiInfo.getSSID().equals("")&&!wifiInfo.getSSID().equals("0x")&&!wifiInfo.getSSID().equals("<unknown ssid>")) {
			if (wifiManager.isWifiEnabled()) {
				SSID=wifiInfo.getSSID().toString();
				SSID=SSID.replace("\"", "").trim();
			}
		}
		for (ScanResult scanResult : scanResults) {
			// Drops hidden networks with empty SSIDs and results whose SSID contains that exact
			// error text.
			if (scanResult.SSID != null&&!scanResult.SSID.equals("")&&!scanResult.SSID.contains("NVRAM WARNING: Err = 0x10")) {
				WifiInfoSerializable wifi = new WifiInfoSerializable();
				
				// 获取AP名称
				String aPName = scanResult.SSID;
				aPName=aPName.replace("\"", "");
				wifi.setBSSID(scanResult.BSSID);
				wifi.setMacAddress(scanResult.BSSID);
				// Sets the tag, safe flag and security labels before the SSID is filled in.
				wifi=applySecurityInfo(wifi, scanResult);
				wifi.setSSID(aPName);
				wifi.setLevel(scanResult.level);
				String vendorName=null;
				vendorName = vendorLookup
						.getDeviceName(scanResult.BSSID);
				// The first matching vendor wins. Because contains is case-sensitive, each
				// spelling is listed separately: "Huawei Technologies" matches the second test,
				// while "huawei" matches none and falls to default.
				if (vendorName==null||vendorName.equals("")) {
					wifi.setDeviceType("default");
					wifi.setDeviceImg(Drawable2.wifi_device_defualt);
				}else if (vendorName.contains("HUAWEI")||vendorName.contains("Huawei")) {
					wifi.setDeviceType("huawei");
					wifi.setDeviceImg(Drawable2.wifi_device_huawei);
				}
				else if (vendorName.contains("D-Link")) {
					wifi.setDeviceType("d-link");
					wifi.setDeviceImg(Drawable2.wifi_device_d_link);
				}
				else if (vendorName.contains("Cisco")||vendorName.contains("CISCO")) {
					wifi.setDeviceType("cisco");
					wifi.setDeviceImg(Drawable2.wifi_device_cisco);
				}
				else if (vendorName.contains("H3C")) {
					wifi.setDeviceType("h3c");
					wifi.setDeviceImg(Drawable2.wifi_device_h3c);
				}
				else if (vendorName.contains("TP-LINK")) {
					wifi.setDeviceType("tp-link");
					wifi.setDeviceImg(Drawable2.wifi_device_tp_link);
				}
				else if (vendorName.contains("VOLANS")||vendorName.contains("Volans")) {
					wifi.setDeviceType("volans");
					wifi.setDeviceImg(Drawable2.wifi_device_volans);
				}
				else if (vendorName.contains("UTT")) {
					wifi.setDeviceType("utt");
					wifi.setDeviceImg(Drawable2.wifi_device_utt);
				}
				else if (vendorName.contains("NETCORE")||vendorName.contains("Netcore")) {
					wifi.setDeviceType("netcore");
					wifi.setDeviceImg(Drawable2.wifi_device_netcore);
				}
				else if (vendorName.contains("Tenda")) {
					wifi.setDeviceType("tenda");
					wifi.setDeviceImg(Drawable2.wifi_device_tenda);
				}
				else if (vendorName.contains("FAST")) {
					wifi.setDeviceType("fase");
					wifi.setDeviceImg(Drawable2.wifi_device_fast);
				}
				else if (vendorName.contains("Qno")) {
					wifi.setDeviceType("qno");
					wifi.setDeviceImg(Drawable2.wifi_device_qno);
				}
				else if (vendorName.contains("MERCURY")||vendorName.contains("Mercury")) {
					wifi.setDeviceType("mercury");
					wifi.setDeviceImg(Drawable2.wifi_device_mercury);
				}
				else if (vendorName.contains("Ruijie")) {
					wifi.setDeviceType("ruijie");
					wifi.setDeviceImg(Drawable2.wifi_device_ruijie);
				}
				else if (vendorName.contains("Juniper")||vendorName.contains("JUNIPER")) {
					wifi.setDeviceType("juniper");
					wifi.setDeviceImg(Drawable2.wifi_device_juniper);
				}
				else if (vendorName.contains("ZTE")||vendorName.contains("zte")) {
					wifi.setDeviceType("zte");
					wifi.setDeviceImg(Drawable2.wifi_device_zte);
				}
				else if (vendorName.contains("DrayTek")) {
					wifi.setDeviceType("draytek");
					wifi.setDeviceImg(Drawable2.wifi_device_draytek);
				}
				else if (vendorName.contains("ASUSTek")||vendorName.contains("ASUStek")||vendorName.contains("ASUSTEK")) {
					wifi.setDeviceType("asus");
					wifi.setDeviceImg(Drawable2.wifi_device_asus);
				}
				else if (vendorName.contains("Netgear")||vendorName.contains("NETGEAR")) {
					wifi.setDeviceType("netgear");
					wifi.setDeviceImg(Drawable2.wifi_device_netgear);
				}
				else if (vendorName.contains("Linksys")) {
					wifi.setDeviceType("linksys");
					wifi.setDeviceImg(Drawable2.wifi_device_linksys);
				}
				else if (vendorName.contains("B-Link")) {
					wifi.setDeviceType("b-link");
					wifi.setDeviceImg(Drawable2.wifi_device_b_link);
				}
				else if (vendorName.contains("Feixun")) {
					wifi.setDeviceType("feixun");
					wifi.setDeviceImg(Drawable2.wifi_device_feixun);
				}
				else if (vendorName.contains("Yamaha")||vendorName.contains("YAMAHA")) {
					wifi.setDeviceType("yamaha");
					wifi.setDeviceImg(Drawable2.wifi_device_yamaha);
				}
				else if (vendorName.contains("GreenNET")) {
					wifi.setDeviceType("greennet");
					wifi.setDeviceImg(Drawable2.wifi_device_greennet);
				}
				else if (vendorName.contains("Telesis")||vendorName.contains("TELESIS")) {
					wifi.setDeviceType("telesis");
					wifi.setDeviceImg(Drawable2.wifi_device_telesis);
				}
				else {
					wifi.setDeviceType("default");
					wifi.setDeviceImg(Drawable2.wifi_device_defualt);
				}
				// Looked up by the unquoted SSID and the BSSID. With no record, pwd stays null and
				// links, report and authentication stay 0.
				WifiInfoDB db = wifiInfoDao.findWifiInfo(aPName, scanResult.BSSID);
				String dBssid = null;
				String pwd = null;
				String dbbssid = null;
				String isShare = null;
				String shop_ico_path=null;
				int links=0;
				int report=0;
				int authentication=0;
				if (db != null) {
					dBssid = db.getSSID();
					pwd = db.getPWD();
					dbbssid = db.getBSSID();
					isShare = db.getIsShare();
					shop_ico_path=db.getShop_ico_path();
					links=db.getLink();
					report=db.getReport();
					authentication=db.getAuthentication();
				}
				// The entry goes in the free group if any of three conditions holds: a stored
				// record has non-empty SSID, password and BSSID matching this result, or the
				// network is open (isSafe false), or it is the connected network.
				if ((dBssid != null && pwd != null && dbbssid != null && !dBssid.equals("") && !pwd.equals("") && !dbbssid.equals("") && dbbssid.equals(scanResult.BSSID)&&dBssid.equals(aPName))||!wifi.isSafe()||(SSID!=null&&SSID.equals(aPName))) {
					if (SSID!=null&&SSID.equals(aPName)) {
						// For the connected network, the MAC address is replaced by the BSSID
						// reported in the connection info.
						wifi.setMacAddress(wifiInfo.getBSSID());
					}
					if (pwd != null) {
						wifi.setPwd(pwd);
					}
					// The share flag is set only when the record matches both SSID and BSSID and
					// its stored text is exactly "true".
					if (dbbssid != null && isShare != null&&dBssid.equals(aPName) && dbbssid.equals(scanResult.BSSID)) {
						if (isShare.equals("true")) {
							wifi.setShare(true);
						}
					}
					wifi.setStatus("f");
				} else {
					wifi.setStatus("l");
				}
				if (shop_ico_path != null&&!shop_ico_path.equals("")) {
					wifi.setShop_path(shop_ico_path);
				}
				wifi.setLinks(links);
				wifi.setReport(report);
				wifi.setAuthentication(authentication);
				result.add(wifi);
			} else {
				continue;
			}
		}
		return result;
	}
	
	/**
	 * Converts the grouped list to parcelables, first inserting a zero-count header and a
	 * placeholder entry for any section that is empty. A header string becomes a parcelable
	 * holding only nonius text; an entry becomes one holding only wifiInfo.
	 */
	public static ArrayList<WifiInfoParcelable> toParcelables(List<Serializable> data){
		// With no free entries, the free header with count 0 and a "fnull" placeholder are added
		// at the front, in that order, which shifts every later item by two.
		if (freeCount==0) {
			WifiInfoSerializable nullWifi=new WifiInfoSerializable();
			nullWifi.setNoniusPosition(0);
			nullWifi.setStatus("fnull");
			data.add(0, nullWifi);
			StringBuilder text=new StringBuilder("免费WiFi");
			text.append("(").append(0).append(")");
			data.add(0,text.toString());
		}
		if (encryptedCount==0) {
			// With both counts at 0 nothing remains to show, so data is emptied and the caller
			// sends the what=-1 message.
			if (freeCount==0) {
				data.clear();
			} else {
				StringBuilder text=new StringBuilder("加密WiFi");
				text.append("(").append(0).append(")");
				data.add(text.toString());
				WifiInfoSerializable nullWifi=new WifiInfoSerializable();
				// The value is data.size() + 1, taken after the header is appended. With 5 earlier
				// items, the header lands at index 5 and the placeholder gets 7.
				nullWifi.setNoniusPosition(data.size() + 1);
				nullWifi.setStatus("lnull");
				data.add(nullWifi);
			}
		}
		ArrayList<WifiInfoParcelable> parcelables=new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			WifiInfoParcelable wifiInfoParcelable=new WifiInfoParcelable();
			if (data.get(i) instanceof WifiInfoSerializable) {
				WifiInfoSerializable wifiInfoSerializable=(WifiInfoSerializable) data.get(i);
				wifiInfoParcelable.setWifiInfo(wifiInfoSerializable);
				wifiInfoParcelable.setNonius(null);
			}else {
				wifiInfoParcelable.setWifiInfo(null);
				wifiInfoParcelable.setNonius(data.get(i).toString());
			}
			parcelables.add(wifiInfoParcelable);
		}
		return parcelables;
	}
	
	/**
	 * Turns a status-sorted list into header strings followed by their entries, resetting and then
	 * counting freeCount ("f") and encryptedCount (all other statuses). Each entry's
	 * noniusPosition is the index of its own section header, plus 2 when there are no free
	 * entries, to match the two items toParcelables then inserts at the front. Example: statuses
	 * [f, f, l] give [free(2), w0, w1, encrypted(1), w2], with positions 0, 0 and 3.
	 */
	public synchronized static List<Serializable> addGroupHeaders(List<WifiInfoSerializable> list) {
		freeCount = 0;
		encryptedCount = 0;
		if (list != null && list.size() > 0) {
			// Each header is rewritten only from the previous item's status, so equal statuses
			// must end up next to each other after this sort; otherwise the same status would get
			// a second header.
			Collections.sort(list, new StatusComparator());
			List<Serializable> groupedData = new ArrayList<Serializable>();
			int lastPosition = -1;
			int nonusPosition = 0;
			for (int currentPostion = 0; currentPostion < list.size(); currentPostion++) {
				if (currentPostion == 0) {
					WifiInfoSerializable wifi=list.get(currentPostion);
					nonusPosition++;
					if (wifi.getStatus().equals("f")) {
						StringBuilder text=new StringBuilder("免费WiFi");
						text.append("(").append(nonusPosition).append(")");
						freeCount++;
						groupedData.add(text.toString());
					}else {
						StringBuilder text=new StringBuilder("加密WiFi");
						text.append("(").append(nonusPosition).append(")");
						encryptedCount++;
						groupedData.add(text.toString());
					}
					// At index 0, freeCount is 0 only when the first entry is not free, so its
					// position becomes 2.
					wifi.setNoniusPosition(freeCount==0 ? currentPostion+2 : currentPostion);
					groupedData.add(wifi);
					lastPosition = currentPostion;
					continue;
				}
				if (list.get(currentPostion).getStatus()
						.equals(list.get(currentPostion - 1).getStatus())) {
					WifiInfoSerializable wifi=list.get(currentPostion);
					nonusPosition++;
					if (list.get(currentPostion).getStatus().equals("f")) {
						StringBuilder text=new StringBuilder("免费WiFi");
						text.append("(").append(nonusPosition).append(")");
						freeCount++;
						// A run of equal statuses replaces its header in place with the updated
						// running count rather than adding a new one.
						groupedData.set(lastPosition,text.toString());
					}else {
						StringBuilder text=new StringBuilder("加密WiFi");
						text.append("(").append(nonusPosition).append(")");
						encryptedCount++;
						groupedData.set(lastPosition,text.toString());
					}
					if (freeCount==0) {
						wifi.setNoniusPosition(lastPosition+2);
					} else {
						wifi.setNoniusPosition(lastPosition);
					}
					groupedData.add(wifi);
				} else {
					WifiInfoSerializable wifi=list.get(currentPostion);
					nonusPosition=1;
					if (wifi.getStatus().equals("f")) {
						StringBuilder text=new StringBuilder("免费WiFi");
						text.append("(").append(nonusPosition).append(")");
						freeCount++;
						groupedData.add(text.toString());
					}else {
						StringBuilder text=new StringBuilder("加密WiFi");
						text.append("(").append(nonusPosition).append(")");
						encryptedCount++;
						groupedData.add(text.toString());
					}
					// The new header's index in groupedData, used as the position for the entries
					// that follow it.
					lastPosition = groupedData.size() - 1;
					if (freeCount==0) {
						wifi.setNoniusPosition(lastPosition+2);
					} else {
						wifi.setNoniusPosition(lastPosition);
					}
					groupedData.add(wifi);
				}
			}
			return groupedData;
		}
		// Null is returned for a null or empty list, though the counters have already been set to
		// 0.
		return null;
	}

	/**
	 * Derives the tag, safe flag and two security texts from the capabilities string. Example:
	 * "[WPA2-PSK-CCMP][ESS]" contains both "WPA" and "WPA2", so the capabilities text is "WPA/WPA2
	 * PSK", the tag is 3 and safe is true; "[ESS]" gives tag 1 and safe false.
	 */
	public static WifiInfoSerializable applySecurityInfo(WifiInfoSerializable wifiInfo, ScanResult scanResult) {
		// secType 用于Label中区分加密或是开放
		String secType = "";
		// secLabel becomes the capabilities text
		String secLabel = "";
		String capabilities = scanResult.capabilities;

		if (capabilities.contains("WEP")) {
			secType += "WEP/";
			secLabel += "WEP/";
			wifiInfo.setTag(2);
		}
		// The last match decides the tag, so a network with both WEP and WPA ends up with tag 3
		// rather than 2.
		if (capabilities.contains("WPA")) {
			secType += "WPA/";
			secLabel += "WPA/";
			wifiInfo.setTag(3);
		}
		if (capabilities.contains("WPA2")) {
			secType += "WPA2/";
			secLabel += "WPA2/";
			wifiInfo.setTag(3);
		}
		// substring drops the trailing "/" added with each type before the list is wrapped in the
		// fixed label text.
		if (secType.length() != 0) {
			secType = "通过" + secType.substring(0, secType.length() - 1)
					+ "进行保护";
			if (capabilities.contains("WPS")) {
				secType += "(可使用wps)";
			}
		} else {
			wifiInfo.setTag(1);
			secType = "开放、无密码|请谨慎使用";
		}
		if (secLabel.length() != 0) {
			secLabel = secLabel.substring(0, secLabel.length() - 1);
			if (capabilities.contains("PSK")) {
				secLabel += " PSK";
			}
			wifiInfo.setSafe(true);
		} else {
			wifiInfo.setTag(1);
			wifiInfo.setSafe(false);
			secLabel = "开放、无密码";
		}
		wifiInfo.setLabel(secType);
		wifiInfo.setCapabilities(secLabel);

		return wifiInfo;
	}

	@Override
	public void onDestroy() {
		// Removes the pending scanTask so it does not run on the handler after the service is
		// gone.
		handler.removeCallbacks(scanTask);
		super.onDestroy();
	}

	/**
	 * The same binder instance, which holds this service, is returned to every client that binds.
	 */
	private final IBinder binder=new ScanServiceBinder(this);
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
