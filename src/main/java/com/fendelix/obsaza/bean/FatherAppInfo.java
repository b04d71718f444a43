/*
 * Base app record extended by AppEntity and ApkEntity: identity, display data, download link, save
 * path and local download progress. The xUtils Table annotation maps it to a database table. The
 * callback field lets a running HTTP file download travel with its app. Only progress and download
 * state start from non-zero defaults, and every accessor is a plain getter or setter.
 */
package com.fendelix.obsaza.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.Serializable;

@Table(name = "process_download_task")
public class FatherAppInfo implements Serializable {
	/**
	 * Int app id; it is separate from the long id field at the end of the class.
	 */
	private int apk_id;
	private String apk_name;
	private String apk_ico;
	private float apk_rank;//排名
	private String apk_count;//下载量
	private String apk_size;//大小
	private String apk_introduction;//应用简介展示
	private String apk_packet;//包名
	private String apk_gold;
	private String apk_downloadlink;
	/**
	 * A long, unlike the String apk_version fields of the subclasses.
	 */
	private long apk_versioncode;
	private String apk_fileSavePath;
	/**
	 * Starts at -1, so a new object can be told apart from one whose progress was set to 0.
	 */
	private int apk_progress = -1;
	/**
	 * Starts at 1, not 0, so code that tests the state must treat 1 as the initial value.
	 */
	private int apk_download_state = 1;
	/**
	 * xUtils RequestCallBack for the file download tied to this app, typed on File.
	 */
	private RequestCallBack<File> callback;
	private long id;

	public RequestCallBack<File> getCallback() {
		return callback;
	}

	public void setCallback(RequestCallBack<File> callback) {
		this.callback = callback;
	}

	public int getApk_id() {
		return apk_id;
	}

	public void setApk_id(int apk_id) {
		this.apk_id = apk_id;
	}

	public String getApk_name() {
		return apk_name;
	}

	public void setApk_name(String apk_name) {
		this.apk_name = apk_name;
	}

	public String getApk_ico() {
		return apk_ico;
	}

	public void setApk_ico(String apk_ico) {
		this.apk_ico = apk_ico;
	}

	public float getApk_rank() {
		return apk_rank;
	}

	public void setApk_rank(float apk_rank) {
		this.apk_rank = apk_rank;
	}

	public String getApk_count() {
		return apk_count;
	}

	public void setApk_count(String apk_count) {
		this.apk_count = apk_count;
	}

	public String getApk_size() {
		return apk_size;
	}

	public void setApk_size(String apk_size) {
		this.apk_size = apk_size;
	}

	public String getApk_introduction() {
		return apk_introduction;
	}

	public void setApk_introduction(String apk_introduction) {
		this.apk_introduction = apk_introduction;
	}

	public String getApk_packet() {
		return apk_packet;
	}

	public void setApk_packet(String apk_packet) {
		this.apk_packet = apk_packet;
	}

	public String getApk_gold() {
		return apk_gold;
	}

	public void setApk_gold(String apk_gold) {
		this.apk_gold = apk_gold;
	}

	public String getApk_downloadlink() {
		return apk_downloadlink;
	}

	public void setApk_downloadlink(String apk_downloadlink) {
		this.apk_downloadlink = apk_downloadlink;
	}

	public String getApk_fileSavePath() {
		return apk_fileSavePath;
	}

	public void setApk_fileSavePath(String apk_fileSavePath) {
		this.apk_fileSavePath = apk_fileSavePath;
	}

	public long getApk_versioncode() {
		return apk_versioncode;
	}

	public void setApk_versioncode(long apk_versioncode) {
		this.apk_versioncode = apk_versioncode;
	}

	public int getApk_progress() {
		return apk_progress;
	}

	public void setApk_progress(int apk_progress) {
		this.apk_progress = apk_progress;
	}

	public int getApk_download_state() {
		return apk_download_state;
	}

	public void setApk_download_state(int apk_download_state) {
		this.apk_download_state = apk_download_state;
	}
}
