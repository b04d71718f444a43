/*
 * Pairs a package name with an int state, or on its own marks a web download.
 */
package com.fendelix.obsaza.bean;

public class AppOperateInfo {
	public AppOperateInfo(String mPacket, int state) {
		this.packet = mPacket;
		this.state = state;
	}
	/**
	 * Leaves packet null and state 0; the field initializer runs before this body, so boo decides
	 * webDownload.
	 */
	public AppOperateInfo(boolean boo){
		this.webDownload=boo;
	}
	private boolean webDownload=false;

	public boolean isWebDownload() {
		return webDownload;
	}

	public void setWebDownload(boolean webDownload) {
		this.webDownload = webDownload;
	}

	private String packet;
	private int state;

	public String getPacket() {
		return packet;
	}

	public void setPacket(String packet) {
		this.packet = packet;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
