/*
 * Holds one joke entry for a subject page, made of id, title, mark, author, body and creation
 * time. All six fields are strings behind plain getters and setters with no checks.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 *  专题笑话和类型
 */
public class SubjectSummaryJokeBean implements Serializable {
	private String joke_id;//笑话id
	private String joke_title;  //笑话标题
	private String joke_mark;   //笑话标记
	private String joke_who;   //笑话创建者
	private String joke_body;  //笑话内容
	/**
	 * The creation time is kept as unparsed text. Any sorting or date comparison must parse it in
	 * the caller's format.
	 */
	private String joke_time;   //笑话创建时间
	public String getJoke_id() {
		return joke_id;
	}
	public void setJoke_id(String joke_id) {
		this.joke_id = joke_id;
	}
	public String getJoke_title() {
		return joke_title;
	}
	public void setJoke_title(String joke_title) {
		this.joke_title = joke_title;
	}
	public String getJoke_mark() {
		return joke_mark;
	}
	public void setJoke_mark(String joke_mark) {
		this.joke_mark = joke_mark;
	}
	public String getJoke_who() {
		return joke_who;
	}
	public void setJoke_who(String joke_who) {
		this.joke_who = joke_who;
	}
	public String getJoke_body() {
		return joke_body;
	}
	public void setJoke_body(String joke_body) {
		this.joke_body = joke_body;
	}
	public String getJoke_time() {
		return joke_time;
	}
	public void setJoke_time(String joke_time) {
		this.joke_time = joke_time;
	}
	
	
}
