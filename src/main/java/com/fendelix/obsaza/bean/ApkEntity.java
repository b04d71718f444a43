/*
 * Adds eight apk_ detail fields to the identity and download state inherited from FatherAppInfo.
 * These cover values such as language, update time, body text, image and version. Each field is a
 * String with a plain getter and setter. The version here is text and is kept apart from the
 * inherited numeric apk_versioncode.
 */
package com.fendelix.obsaza.bean;

public class ApkEntity extends FatherAppInfo {
	private String apk_leixing;
	private String apk_edit;
	private String apk_language;
	private String apk_updatetime;
	private String apk_body;
	private String apk_img;
	private String apk_version;
	private String apk_extendinfo;

	public String getApk_extendinfo() {
		return apk_extendinfo;
	}

	public void setApk_extendinfo(String apk_extendinfo) {
		this.apk_extendinfo = apk_extendinfo;
	}

	public String getApk_leixing() {
		return apk_leixing;
	}

	public void setApk_leixing(String apk_leixing) {
		this.apk_leixing = apk_leixing;
	}

	public String getApk_version() {
		return apk_version;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public String getApk_edit() {
		return apk_edit;
	}

	public void setApk_edit(String apk_edit) {
		this.apk_edit = apk_edit;
	}

	public String getApk_language() {
		return apk_language;
	}

	public void setApk_language(String apk_language) {
		this.apk_language = apk_language;
	}

	public String getApk_updatetime() {
		return apk_updatetime;
	}

	public void setApk_updatetime(String apk_updatetime) {
		this.apk_updatetime = apk_updatetime;
	}

	public String getApk_body() {
		return apk_body;
	}

	public void setApk_body(String apk_body) {
		this.apk_body = apk_body;
	}

	public String getApk_img() {
		return apk_img;
	}

	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}
}
