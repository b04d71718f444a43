/*
 * Describes one app with an available update. It carries the old and new version strings, a list
 * of update notes, a locally loaded icon and UI state for expand, check and position. It adds
 * these on top of the fields inherited from FatherAppInfo. The icon is transient and the notes use
 * a non-static inner class, both of which affect how instances serialize.
 */
package com.fendelix.obsaza.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

/**
 * 	软件更新
 */
public class UpdateApkEntity extends FatherAppInfo implements Serializable {

	/**
	 * Transient, so Java serialization skips it. After deserialization it is null and the icon
	 * must be loaded again.
	 */
	private transient Drawable apk_localIco;
	private String apk_oldversion;//旧版本号
	private String apk_version;//新版本号
	private List<Explain> apk_update;//更新说明集合
	/**
	 * A Boolean wrapper that starts at false. The setter accepts null, and unboxing a null value
	 * in a condition throws NullPointerException.
	 */
	private Boolean apk_Open=false;//是否展开
	private Boolean apk_CheckBox=false;//是否选中
	/**
	 * An int with a default of 0, so an unset position reads as the first index.
	 */
	private int apk_Position;//点击的位置

	public int getApk_Position() {
		return apk_Position;
	}

	public void setApk_Position(int apk_Position) {
		this.apk_Position = apk_Position;
	}

	public Boolean getApk_Open() {
		return apk_Open;
	}

	public void setApk_Open(Boolean apk_Open) {
		this.apk_Open = apk_Open;
	}

	public Boolean getApk_CheckBox() {
		return apk_CheckBox;
	}

	public void setApk_CheckBox(Boolean apk_CheckBox) {
		this.apk_CheckBox = apk_CheckBox;
	}

	public Drawable getApk_localIco() {
		return apk_localIco;
	}

	public void setApk_localIco(Drawable apk_localIco) {
		this.apk_localIco = apk_localIco;
	}

	public String getApk_oldversion() {
		return apk_oldversion;
	}

	public void setApk_oldversion(String apk_oldversion) {
		this.apk_oldversion = apk_oldversion;
	}

	public String getApk_version() {
		return apk_version;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public List<Explain> getApk_update() {
		return apk_update;
	}

	public void setApk_update(List<Explain> apk_update) {
		this.apk_update = apk_update;
	}

	/**
	 * An inner, non-static class, so every instance references its enclosing UpdateApkEntity.
	 * Serializing an Explain writes that outer object as well.
	 */
	public class Explain implements Serializable {
		private String updateinfo;//更新说明

		public String getUpdateinfo() {
			return updateinfo;
		}

		public void setUpdateinfo(String updateinfo) {
			this.updateinfo = updateinfo;
		}

	}

}
