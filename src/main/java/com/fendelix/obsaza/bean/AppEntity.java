/*
 * Carries the same eight apk_ detail fields as ApkEntity, plus topic fields and a nested list of
 * TopicEntity, on top of the fields of FatherAppInfo. AppListTypeToken lets Gson parse a JSON
 * array into a list of these objects. Under Gson's default naming, the snake-case field names here
 * and in FatherAppInfo are the JSON keys that get matched.
 */
package com.fendelix.obsaza.bean;

import java.util.List;

public class AppEntity extends FatherAppInfo {
	private String apk_leixing;
	private String apk_edit;
	private String apk_language;
	private String apk_updatetime;
	private String apk_body;
	private String apk_img;
	private String apk_version;
	private String apk_extendinfo;

	/**
	 * The only int among the topic fields; if it is never set, it stays 0.
	 */
	private int topic_style;
	private String topic_type;
	private String topic_id;
	private String topic_title;
	private String topic_introduce;
	private String topic_imgpic;
	private String type_key;
	/**
	 * This one field backs two getter and setter pairs, topic_apk and TopicList.
	 */
	private List<TopicEntity> topic_apk;

	public String getApk_version() {
		return apk_version;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public List<TopicEntity> getTopic_apk() {
		return topic_apk;
	}

	public void setTopic_apk(List<TopicEntity> topic_apk) {
		this.topic_apk = topic_apk;
	}

	public int getTopic_style() {
		return topic_style;
	}

	public void setTopic_style(int topic_style) {
		this.topic_style = topic_style;
	}

	/**
	 * Alias of getTopic_apk: it returns the same field and the same list object.
	 */
	public List<TopicEntity> getTopicList() {
		return topic_apk;
	}

	/**
	 * Alias of setTopic_apk; whichever of the two setters runs last decides the list.
	 */
	public void setTopicList(List<TopicEntity> topic_apk) {
		this.topic_apk = topic_apk;
	}

	public String getType_key() {
		return type_key;
	}

	public void setType_key(String type_key) {
		this.type_key = type_key;
	}

	public String getApk_leixing() {
		return apk_leixing;
	}

	public void setApk_leixing(String apk_leixing) {
		this.apk_leixing = apk_leixing;
	}

	public String getApk_edit() {
		return apk_edit;
	}

	public void setApk_edit(String apk_edit) {
		this.apk_edit = apk_edit;
	}

	public String getApk_language() {
		return apk_language;
	}

	public void setApk_language(String apk_language) {
		this.apk_language = apk_language;
	}

	public String getApk_updatetime() {
		return apk_updatetime;
	}

	public void setApk_updatetime(String apk_updatetime) {
		this.apk_updatetime = apk_updatetime;
	}

	public String getApk_body() {
		return apk_body;
	}

	public void setApk_body(String apk_body) {
		this.apk_body = apk_body;
	}

	public String getApk_img() {
		return apk_img;
	}

	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getTopic_title() {
		return topic_title;
	}

	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}

	public String getTopic_introduce() {
		return topic_introduce;
	}

	public void setTopic_introduce(String topic_introduce) {
		this.topic_introduce = topic_introduce;
	}

	public String getTopic_imgpic() {
		return topic_imgpic;
	}

	public void setTopic_imgpic(String topic_imgpic) {
		this.topic_imgpic = topic_imgpic;
	}

	public String getApk_extendinfo() {
		return apk_extendinfo;
	}

	public void setApk_extendinfo(String apk_extendinfo) {
		this.apk_extendinfo = apk_extendinfo;
	}

}
