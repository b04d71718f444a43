package com.fendelix.obsaza.bean;

/**
 * 版本更新说明的一条: 序号与内容
 */
public class ApkUpdateBean {
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
