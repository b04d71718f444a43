package com.fendelix.obsaza.bean;

/**
 * 专题汇总的一项: 专题头部内容加上类型(1 软件, 2 游戏)
 */
public class SubjectSummaryBean extends TopicHeadEntity {
	private String topic_type;

	public String getTopic_type() {
		return topic_type;
	}
}
