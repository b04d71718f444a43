/*
 * Stores per-user values as strings: shop and app search text, user id, share text, sex and a
 * download value. Each field has a plain getter and setter with no validation or conversion.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
	/**
	 * This field and AppSearch start with a capital letter. setShopSearch assigns through this.,
	 * while setAppSearch assigns the bare field, and both forms work because the parameter names
	 * differ in case.
	 */
	private String ShopSearch;	
	private String uid; //用户编号
	private String AppSearch;
	private String sharetext;//分享的内容
	private String sex; //性别
	private String down;//下载
	public String getShopSearch() {
		return ShopSearch;
	}
	public void setShopSearch(String shopSearch) {
		this.ShopSearch = shopSearch;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getAppSearch() {
		return AppSearch;
	}
	public void setAppSearch(String appSearch) {
		AppSearch = appSearch;
	}
	public String getSharetext() {
		return sharetext;
	}
	public void setSharetext(String sharetext) {
		this.sharetext = sharetext;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDown() {
		return down;
	}
	public void setDown(String down) {
		this.down = down;
	}

}
