package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	
	private static AppPreferences instance = new AppPreferences();
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private AppPreferences() {
		super();
	}

	public static AppPreferences getInstance(Context context, int type) {
		prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		editor = prefs.edit();
		return instance;
	}
	
	/**
	 * 是否为新人
	 */
	public void setNewPeople(Boolean b) {
		editor.putBoolean("newpeople", b);
		editor.commit();
	}
	public boolean isNewPeople() {
		return prefs.getBoolean("newpeople", false);

	}
	
	/**
	 * 新人礼包赠送的金币数
	 */
	public void setNewPeopleGold(String b) {
		editor.putString("newpeoplegold", b);
		editor.commit();
	}
	public String getNewPeopleGold() {
		return prefs.getString("newpeoplegold", "0,0,0,0");
	}
	
	public void setImei(String imei) {
		editor.putString("imei", imei);
		editor.commit();
	}

	public String getImei() {
		return prefs.getString("imei", "");
	}

	public void setSign(String sign) {
		editor.putString("sign", sign);
		editor.commit();
	}

	public String getSign() {
		return prefs.getString("sign", "");
	}

	public void setAgentId(String agentId) {
		editor.putString("agentid", agentId);
		editor.commit();
	}

	public String getAgentId() {
		return prefs.getString("agentid", "1");
	}

	public void setFirstOne(Boolean b) {
		editor.putBoolean("iffirst_one", b);
		editor.commit();
	}

	public Boolean getFirstOne() {
		return prefs.getBoolean("iffirst_one", true);
	}

	public void setAdNumber(String adNumber) {
		editor.putString("adnumber", adNumber);
		editor.commit();
	}

	public String getAdNumber() {
		return prefs.getString("adnumber", "0");
	}

	public void setAdType(String adType) {
		editor.putString("adtype", adType);
		editor.commit();
	}

	public String getAdType() {
		return prefs.getString("adtype", "-1");
	}

	public void setAdUrl(String adUrl) {
		editor.putString("adurl", adUrl);
		editor.commit();
	}

	public String getAdUrl() {
		return prefs.getString("adurl", "-1");
	}

	public void setPhoneState(Boolean b) {
		editor.putBoolean("phonestate", b);
		editor.commit();
	}

	public boolean isPhoneState() {
		return prefs.getBoolean("phonestate", false);
	}

	public void setPhone(String number) {
		editor.putString("phone", number);
		editor.commit();
	}

	public String getPhone() {
		return prefs.getString("phone", "");
	}

	public void setPlugin(String plugin) {
		editor.putString("plugin", plugin);
		editor.commit();
	}
	
	public void setCallPhoneState(Boolean b){
		editor.putBoolean("callphonestate", b);
		editor.commit();
	}
	
	public boolean isCallPhoneState(){
		return prefs.getBoolean("callphonestate", true);
	}
	
	
	public void setWarnDownload(Boolean b){
		editor.putBoolean("warndownload", b);
		editor.commit();
	}
	
	public boolean isWarnDownload(){
		return prefs.getBoolean("warndownload", false);
	}

	/**
	 * 存储用户的uid
	 */
	public void setUserUid(String a) {
		editor.putString("userUid", a);
		editor.commit();
	}

	public String getUserUid() {
		return prefs.getString("userUid", null);
	}

	/**
	 * 存储系统公告
	 */
	public void setSystemNotice(String a) {
		editor.putString("fendelixAaction", a);
		editor.commit();
	}

	public String getSystemNotice() {
		return prefs.getString("fendelixAaction", "");
	}


	/**
	 * 是否开启推送服务
	 */
	public void setIfOpenPush(Boolean b) {
		editor.putBoolean("ifOpenPush", b);
		editor.commit();
	}

	public boolean isIfOpenPush() {
		return prefs.getBoolean("ifOpenPush", false);
	}

	/**
	 * 存储用户背景
	 */
	public void setUserBg(int b) {
		editor.putInt("userBg", b);
		editor.commit();
	}

	public int getUserBg() {
		return prefs.getInt("userBg", -1);
	}

	/**
	 * 存储应用退出的状态
	 */
	public void setAppExit(Boolean b) {
		editor.putBoolean("fendelix_exit", b);
		editor.commit();
	}

	public boolean isAppExit() {
		return prefs.getBoolean("fendelix_exit", false);
	}
	
	/**
	 * 存储webview的APK信息
	 */
	public void setWebviewApk(String url) {
		editor.putString("webviewAPk", url);
		editor.commit();
	}
	public String getWebviewApk() {
		return prefs.getString("webviewAPk", null);
	}
	
	/**
	 * 存储transfer的参数
	 */
	public void setTransfer(String value) {
		editor.putString("transfer", value);
		editor.commit();
	}
	
	public String getTransfer() {
		return prefs.getString("transfer", null);
	}
}
