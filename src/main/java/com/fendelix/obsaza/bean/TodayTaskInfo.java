package com.fendelix.obsaza.bean;

/**
 * 今日任务的一项: name 为任务标识(share, down, gold_task ...), status 为 "1" 时已完成
 */
public class TodayTaskInfo {
	private String name;
	private String ico;
	private String text;
	private String score;
	private String str;
	private String button;
	private String status;

	public String getName() {
		return name;
	}

	public String getIco() {
		return ico;
	}

	public String getText() {
		return text;
	}

	public String getScore() {
		return score;
	}

	public String getStr() {
		return str;
	}

	public String getButton() {
		return button;
	}

	public String getStatus() {
		return status;
	}
}
