/*
 * Describes one app listed under a topic, with a numeric id, display name and icon reference. All
 * three are plain accessors.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/** 
 *  专题下面介绍
 */
public class TopicEntity implements Serializable {
	/**
	 * An int with a default of 0. An entry built without setTopic_apk_id has id 0 rather than
	 * null.
	 */
	private int topic_apk_id;// 编号
	private String topic_apk_name;// 软件上架名字
	private String topic_apk_ico;//软件上架图标
	
	/**
	 * 编号
	 */
	public int getTopic_apk_id() {
		return topic_apk_id;
	}
	public void setTopic_apk_id(int topic_apk_id) {
		this.topic_apk_id = topic_apk_id;
	}
	/**
	 * 软件上架名字
	 */
	public String getTopic_apk_name() {
		return topic_apk_name;
	}
	public void setTopic_apk_name(String topic_apk_name) {
		this.topic_apk_name = topic_apk_name;
	}
	/**
	 * 软件上架图标
	 */
	public String getTopic_apk_ico() {
		return topic_apk_ico;
	}
	public void setTopic_apk_ico(String topic_apk_ico) {
		this.topic_apk_ico = topic_apk_ico;
	}
	
	
}
