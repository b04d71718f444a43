package org.obsaza.soft.wifi.bean;

public class WifiInfoNet {
	private String ssid;
	private String mac;
	private String psk;
	private String shop_ico;
	private int links;
	private int reports;
	private int authentication;

	public String getSsid() {
		return ssid;
	}

	public String getMac() {
		return mac;
	}

	public String getPsk() {
		return psk;
	}

	public String getShop_ico() {
		return shop_ico;
	}

	public int getLinks() {
		return links;
	}

	public int getReports() {
		return reports;
	}

	public int getAuthentication() {
		return authentication;
	}
}
