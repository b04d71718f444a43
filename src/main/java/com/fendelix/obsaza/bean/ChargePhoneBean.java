package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 支付信息：who 为支付类型（100 确认收货，101 购买，102 购物车，103 话费充值）
 */
public class ChargePhoneBean implements Serializable {
	private int who;
	private String order;//订单号
	private String allGold;//总金币
	private String phone;//充值号码
	private String gold;//充值金额
	private String state;

	public ChargePhoneBean(int who, String order, String allGold) {
		this.who = who;
		this.order = order;
		this.allGold = allGold;
	}

	public ChargePhoneBean(int who, String phone, String gold, String allGold, String state) {
		this.who = who;
		this.phone = phone;
		this.gold = gold;
		this.allGold = allGold;
		this.state = state;
	}

	public int getWho() {
		return who;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getAllGold() {
		return allGold;
	}

	public String getPhone() {
		return phone;
	}

	public String getGold() {
		return gold;
	}

	public String getState() {
		return state;
	}
}
