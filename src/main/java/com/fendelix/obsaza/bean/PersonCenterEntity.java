package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 个人中心用户信息
 */
public class PersonCenterEntity implements Serializable {
	private String gold;
	private String score;
	private String name;
	private String phone;
	private int bgnum;
	private String bgimg;
	private boolean isshare;
	private boolean isregister;
	private String city;
	private String birthday;
	private String sex;

	public PersonCenterEntity(String phone, boolean isregister, String score) {
		this.phone = phone;
		this.isregister = isregister;
		this.score = score;
	}

	public String getGold() {
		return gold;
	}

	public String getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getBgnum() {
		return bgnum;
	}

	public String getBgimg() {
		return bgimg;
	}

	public boolean isIsshare() {
		return isshare;
	}

	public boolean isIsregister() {
		return isregister;
	}

	public String getCity() {
		return city;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSex() {
		return sex;
	}
}
