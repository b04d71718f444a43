package org.obsaza.soft.wifi.bean;

public class WifiInfoDB {
	private String SSID;
	private String BSSID;
	private String PWD;
	private String IsShare;
	private String Shop_ico;
	private String Shop_ico_path;
	private int link;
	private int report;
	private int authentication;

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

	public String getBSSID() {
		return BSSID;
	}

	public void setBSSID(String bSSID) {
		BSSID = bSSID;
	}

	public String getPWD() {
		return PWD;
	}

	public void setPWD(String pWD) {
		PWD = pWD;
	}

	public String getIsShare() {
		return IsShare;
	}

	public void setIsShare(String isShare) {
		IsShare = isShare;
	}

	public String getShop_ico() {
		return Shop_ico;
	}

	public void setShop_ico(String shop_ico) {
		Shop_ico = shop_ico;
	}

	public String getShop_ico_path() {
		return Shop_ico_path;
	}

	public void setShop_ico_path(String shop_ico_path) {
		Shop_ico_path = shop_ico_path;
	}

	public int getLink() {
		return link;
	}

	public void setLink(int link) {
		this.link = link;
	}

	public int getReport() {
		return report;
	}

	public void setReport(int report) {
		this.report = report;
	}

	public int getAuthentication() {
		return authentication;
	}

	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
}
