package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 读取系统保存的WiFi配置(wpa_supplicant.conf，需root权限才可读)，把每个网络的密码存入"wifiinfo"：
 * 键 ssid 与 ssid_wifiPwd，扫描时据此把已保存密码的加密WiFi列为可连接
 */
class WifiInfoLoader implements Runnable {
	static final String CONFIG_FILE = "/data/misc/wifi/wpa_supplicant.conf";
	private Context context;

	WifiInfoLoader(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = context.getSharedPreferences("wifiinfo", Context.MODE_PRIVATE).edit();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(CONFIG_FILE));
			String ssid = null, pwd = null, id = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("network={")) {
					ssid = pwd = id = null;
				} else if (line.startsWith("ssid=")) {
					ssid = unquote(line.substring(5));
				} else if (line.startsWith("psk=") || line.startsWith("wep_key0=")) {
					pwd = unquote(line.substring(line.indexOf('=') + 1));
				} else if (line.startsWith("id_str=")) {
					id = unquote(line.substring(7));
				} else if (line.equals("}") && ssid != null && pwd != null) {
					editor.putString(ssid, id != null ? id : ssid);
					editor.putString(ssid + "_wifiPwd", pwd);
				}
			}
			editor.commit();
		} catch (Exception e) {
			// 无root权限时读不到，保持原有内容
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private static String unquote(String value) {
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
