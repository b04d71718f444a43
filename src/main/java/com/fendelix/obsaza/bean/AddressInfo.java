package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 收货地址（本地 Address.db 表，id 为本地主键，addressid 为服务器地址id，status 为 1 表示默认地址）
 */
public class AddressInfo implements Serializable {
	private int id;
	private int addressid;
	private String name;
	private String phone;
	private String provinces;
	private String street;
	private int status;

	public int getAddressid() {
		return addressid;
	}

	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
