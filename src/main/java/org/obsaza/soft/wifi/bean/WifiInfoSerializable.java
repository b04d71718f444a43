package org.obsaza.soft.wifi.bean;

import java.io.Serializable;

public class WifiInfoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	private String SSID;
	private String BSSID;
	private String MacAddress;
	private String Pwd;
	private String Label;
	private String Capabilities;
	private String Shop_path;
	private String Status;
	private String deviceType;
	private int deviceImg;
	private int tag;
	private boolean safe;
	private boolean share;
	private int level;
	private int links;
	private int report;
	private int authentication;
	private int noniusPosition;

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

	public String getMacAddress() {
		return MacAddress;
	}

	public void setMacAddress(String macAddress) {
		MacAddress = macAddress;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public String getLabel() {
		return Label;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public String getCapabilities() {
		return Capabilities;
	}

	public void setCapabilities(String capabilities) {
		Capabilities = capabilities;
	}

	public String getShop_path() {
		return Shop_path;
	}

	public void setShop_path(String shop_path) {
		Shop_path = shop_path;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceImg() {
		return deviceImg;
	}

	public void setDeviceImg(int deviceImg) {
		this.deviceImg = deviceImg;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isSafe() {
		return safe;
	}

	public void setSafe(boolean safe) {
		this.safe = safe;
	}

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int dbm) {
		this.level = Math.max(0, Math.min(100, 2 * (dbm + 100)));
	}

	public int getLinks() {
		return links;
	}

	public void setLinks(int links) {
		this.links = links;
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

	public int getNoniusPosition() {
		return noniusPosition;
	}

	public void setNoniusPosition(int noniusPosition) {
		this.noniusPosition = noniusPosition;
	}
}
