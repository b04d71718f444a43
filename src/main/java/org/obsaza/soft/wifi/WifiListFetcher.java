/*
 * Background job that fetches nearby wifi records for the current location and reports them to a
 * Handler. fetchWifiJson settles the location in WifiConnectActivity's static fields, saving a
 * complete one to LocationDb or else restoring the saved one or a fixed default, and then requests
 * a signed URL. run parses the reply: on success it sends message 10000 with the parsed list and
 * starts downloads for icons not yet stored; a "-1" reply sends -1, and other error codes or parse
 * failures send 100004.
 */
package org.obsaza.soft.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.obsaza.soft.wifi.bean.LocBean;
import org.obsaza.soft.wifi.bean.WifiInfoNet;
import org.obsaza.soft.wifi.connect.WifiConnectActivity;
import org.obsaza.soft.wifi.database.LocationDb;
import org.obsaza.soft.wifi.plugin.ApiUrls;
import org.obsaza.soft.wifi.plugin.HttpFetcher;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.plugin.StoragePaths;
import org.obsaza.soft.wifi.plugin.UrlSigner;

public class WifiListFetcher implements Runnable {
	private Handler handler;
	private Context context;

	public WifiListFetcher(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		String result = fetchWifiJson(context);
		// A "-1" reply is reported as message -1 without being parsed.
		if (result.equals("-1")) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				// Success means the error field equals "100000"; items holds the JSON array read
				// with the Gson token.
				if (obj.getString("error").equals(String.valueOf(100000))) {
					String json = obj.getString("items");
					Gson gson = new Gson();
					List<WifiInfoNet> noRegisteList = gson.fromJson(json,
							new WifiInfoNetListToken().getType());
					Message message = new Message();
					message.what = 10000;
					message.obj = noRegisteList;
					handler.sendMessage(message);
					// download
					HttpUtils http = new HttpUtils();
					for (WifiInfoNet wifiInfo : noRegisteList) {
						String url = wifiInfo.getShop_ico() == null ? null : wifiInfo.getShop_ico().trim();
						// Icons with no URL, a blank URL or no slash are skipped; the file name is
						// the part after the last slash, so ".../shop/b.png" is stored as b.png in
						// storeLogoDir.
						if ((url == null) || url.equals("")||(url.lastIndexOf("/")==-1))
							continue;

						File icoFile = new File(StoragePaths.storeLogoDir + url.substring(url.lastIndexOf("/") + 1));
						// Icons already on disk are not downloaded again.
						if (!icoFile.exists()) {
							http.download(url, StoragePaths.storeLogoDir + url.substring(url.lastIndexOf("/") + 1),
									new WifiListDownloadCallback());
						}
					}
				} else {
					handler.sendEmptyMessage(100004);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(100004);
			}
		}
	}

	public static String fetchWifiJson(Context context) {
		// All four values must be set, with non-zero coordinates and non-empty codes, to be saved;
		// otherwise the saved location, or the built-in default when none is saved, overwrites
		// them.
		if (WifiConnectActivity.latitude != 0
				&& WifiConnectActivity.longitude != 0
				&& !WifiConnectActivity.statusDetail.equals("")
				&& !WifiConnectActivity.statusText.equals("")) {
			LocBean bean = new LocBean(WifiConnectActivity.latitude,
					WifiConnectActivity.longitude,
					WifiConnectActivity.statusText,
					WifiConnectActivity.statusDetail);
			LocationDb.getInstance(context).saveLocation(bean);
		} else {
			LocBean bean = LocationDb.getInstance(context).getLocation();
			if (bean != null) {
				WifiConnectActivity.latitude = bean.getLat();
				WifiConnectActivity.longitude = bean.getLon();
				WifiConnectActivity.statusText = bean.getCity();
				WifiConnectActivity.statusDetail = bean.getPro();
			} else {
				WifiConnectActivity.statusText = "442000";
				WifiConnectActivity.statusDetail = "440000";
				WifiConnectActivity.latitude = 22.439084;
				WifiConnectActivity.longitude = 113.395394;
			}
		}
		String lat = String.valueOf(WifiConnectActivity.latitude);
		String lon = String.valueOf(WifiConnectActivity.longitude);
		// Appends lat, lon, province (statusDetail) and city (statusText) to the base URL, then
		// signs the whole URL.
		String url = UrlSigner.signUrl(ApiUrls.wifiAroundUrl()
				+ lat + "&lon=" + lon + "&province=" + WifiConnectActivity.statusDetail + "&city="
				+ WifiConnectActivity.statusText);
		LogUtil.logInfo("Jie", "URL = "+url);
		return HttpFetcher.fetch(url);
	}
}
