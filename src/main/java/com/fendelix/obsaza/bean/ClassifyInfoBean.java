package com.fendelix.obsaza.bean;

/**
 * 应用分类: 分类id、名称、图标、简介
 */
public class ClassifyInfoBean {
	private String type_id;
	private String type_name;
	private String type_ico;
	private String type_introduction;

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public String getType_ico() {
		return type_ico;
	}

	public String getType_introduction() {
		return type_introduction;
	}
}
