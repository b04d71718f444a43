package com.fendelix.obsaza.bean;

/**
 * 话费充值记录
 */
public class TelBillBean {
	private String id;
	private int charge_type;
	private String type;
	private String time;
	private String status;
	private String phone;
	private String money;
	private transient boolean flag;

	public String getId() {
		return id;
	}

	public int getCharge_type() {
		return charge_type;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getStatus() {
		return status;
	}

	public String getPhone() {
		return phone;
	}

	public String getMoney() {
		return money;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
