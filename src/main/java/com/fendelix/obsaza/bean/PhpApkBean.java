/*
 * Pairs a package string with an int id. apk_id defaults to 0 until it is set, so a 0 cannot be
 * told apart from a value that was never set.
 */
package com.fendelix.obsaza.bean;

//服务器请求到的数据
public class PhpApkBean {
	private String apk_packet;
	private int apk_id;
	public String getApk_packet() {
		return apk_packet;
	}
	public void setApk_packet(String apk_packet) {
		this.apk_packet = apk_packet;
	}
	public int getApk_id() {
		return apk_id;
	}
	public void setApk_id(int apk_id) {
		this.apk_id = apk_id;
	}
}
