/*
 * Tracks one APK download. It keeps the task id, the save path, the package name, the byte
 * progress, the live xUtils HttpHandler for the transfer and an int state. The @Table annotation
 * names the table xUtils' database layer uses for this class. The handler field holds a running
 * request object, unlike the plain data in the other fields.
 */
package com.fendelix.obsaza.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

@Table(name = "download_task_two")
public class SparseEntity {
	private int id;
	private int apk_id;
	private String apk_fileSavePath;
	private String apk_packageName;
	/**
	 * A long counter starting at 0. An unset task therefore reads as no progress rather than null.
	 */
	private long apk_progress=0;
	/**
	 * Holds the xUtils handle of an in-flight download, which returns File. It stays null until
	 * setApk_handler is called.
	 */
	private HttpHandler<File> apk_handler;
	/**
	 * An int with a default of 0. What each value means is decided by the callers of the setter.
	 */
	private int apk_download_state; 
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getApk_id() {
		return apk_id;
	}
	public void setApk_id(int apk_id) {
		this.apk_id = apk_id;
	}
	public String getApk_fileSavePath() {
		return apk_fileSavePath;
	}
	public void setApk_fileSavePath(String apk_fileSavePath) {
		this.apk_fileSavePath = apk_fileSavePath;
	}
	
	public String getApk_packageName() {
		return apk_packageName;
	}
	public void setApk_packageName(String apk_packageName) {
		this.apk_packageName = apk_packageName;
	}
	
	public long getApk_progress() {
		return apk_progress;
	}
	public void setApk_progress(long apk_progress) {
		this.apk_progress = apk_progress;
	}
	
	public HttpHandler<File> getApk_handler() {
		return apk_handler;
	}
	public void setApk_handler(HttpHandler<File> apk_handler) {
		this.apk_handler = apk_handler;
	}
	
	public int getApk_download_state() {
		return apk_download_state;
	}
	public void setApk_download_state(int apk_download_state) {
		this.apk_download_state = apk_download_state;
	}
	
	
	
	
}
