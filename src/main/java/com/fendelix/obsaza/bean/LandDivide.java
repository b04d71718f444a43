package com.fendelix.obsaza.bean;

/**
 * 行政区划：编码、名称、上级编码（省的上级为"1"）
 */
public class LandDivide {
	private String code;
	private String name;
	private String superior;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuperior() {
		return superior;
	}

	public void setSuperior(String superior) {
		this.superior = superior;
	}
}
