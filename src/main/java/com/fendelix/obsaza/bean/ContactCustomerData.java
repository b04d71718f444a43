package com.fendelix.obsaza.bean;

/**
 * 客服信息
 */
public class ContactCustomerData {
	private String name;
	private String qq;
	private String onlietime;
	private String status;

	public String getName() {
		return name;
	}

	public String getQq() {
		return qq;
	}

	public String getOnlietime() {
		return onlietime;
	}

	public String getStatus() {
		return status;
	}
}
