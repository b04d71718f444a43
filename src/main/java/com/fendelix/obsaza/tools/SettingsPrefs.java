/*
 * Persists six boolean settings (install, delete_apk, sound, shake, update, prompt) in the private
 * "PersonCenterSet" preferences file. getInstance binds the shared static preferences and editor
 * and must be called before any getter or setter. Every getter returns true when its key was never
 * written.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;
	private static SettingsPrefs instance = new SettingsPrefs();

	private SettingsPrefs() {
	}

	/**
	 * Each call rebinds the statics, so the most recent Context decides which preferences every
	 * holder of the instance uses.
	 */
	public static SettingsPrefs getInstance(Context context) {
		preferences = context.getSharedPreferences("PersonCenterSet",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		return instance;
	}

	/**
	 * 自动安装设置
	 * 
	 * @param rects
	 */
	public void setInstall(Boolean rects) {
		// Each setter commits synchronously, and a null Boolean throws NullPointerException on
		// unboxing before anything is written.
		editor.putBoolean("install", rects);
		editor.commit();
	}

	/**
	 * 自动安装获取
	 * 
	 * @return
	 */
	public Boolean getInstall() {
		return preferences.getBoolean("install", true);
	}

	/**
	 * 安装后删除设置
	 * 
	 * @param rects
	 */
	public void setDeleteApk(Boolean rects) {
		editor.putBoolean("delete_apk", rects);
		editor.commit();
	}

	/**
	 * 安装后删除获取
	 * 
	 * @return
	 */
	public Boolean getDeleteApk() {
		return preferences.getBoolean("delete_apk", true);
	}

	/**
	 * 声音设置
	 * 
	 * @param rects
	 */
	public void setSound(Boolean rects) {
		editor.putBoolean("sound", rects);
		editor.commit();
	}

	/**
	 * 声音获取
	 * 
	 * @return
	 */
	public Boolean getSound() {
		return preferences.getBoolean("sound", true);
	}

	/**
	 * 震动设置
	 * 
	 * @param rects
	 */
	public void setShake(Boolean rects) {
		editor.putBoolean("shake", rects);
		editor.commit();
	}

	/**
	 * 震动获取
	 * 
	 * @return
	 */
	public Boolean getShake() {
		return preferences.getBoolean("shake", true);
	}

	/**
	 * 检查更新设置
	 * 
	 * @param rects
	 */
	public void setUpdate(Boolean rects) {
		editor.putBoolean("update", rects);
		editor.commit();
	}

	/**
	 * 检查更新获取
	 * 
	 * @return
	 */
	public Boolean getUpdate() {
		return preferences.getBoolean("update", true);
	}

	/**
	 * 通知设置
	 * 
	 * @param rects
	 */
	public void setPrompt(Boolean rects) {
		editor.putBoolean("prompt", rects);
		editor.commit();
	}

	/**
	 * 通知获取
	 * 
	 * @return
	 */
	public Boolean getPrompt() {
		return preferences.getBoolean("prompt", true);
	}
}
