/*
 * Holds the header of a topic page: title, introduction, background image and topic id. It uses
 * plain accessors and does not implement Serializable.
 */
package com.fendelix.obsaza.bean;

/**
 * 专题页面头部内容
 */
public class TopicHeadEntity {

	private String topic_title;//标题
	private String topic_introduce;//介绍
	private String topic_imgpic;//背景图片
	/**
	 * A string here, while TopicEntity keys its apps with an int id. Matching across the two needs
	 * a conversion.
	 */
	private String topic_id;//专题id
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
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	

	
}
