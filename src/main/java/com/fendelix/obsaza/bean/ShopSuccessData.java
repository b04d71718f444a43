/*
 * Carries the text shown for one placed order: status tag, title, order number, product image and
 * name, time, receiver and address, a prompt, and the gold amount. It exposes plain getters and
 * setters only. Unlike most beans in this package it does not implement Serializable, so it cannot
 * be passed where a Serializable object is required.
 */
package com.fendelix.obsaza.bean;

public class ShopSuccessData {
	private String order_title_tag;//订单状态标签
	private String order_title;//标题
	private String order_batch;//订单编号
	private String order_ico;//产品图片
	private String order_name;//产品名称
	private String order_time;//下单时间
	
	/**
	 * Receiver details and address sit in separate strings. Nothing combines or formats them.
	 */
	private String order_people;//收货人信息
	private String order_address;//收货地址
	
	private String order_prompt_title;//订单提示标题
	private String order_prompt;//订单提示
	/**
	 * Text like every other field here, so any arithmetic on the amount must parse it first.
	 */
	private String order_gold;//产品金币	
	public String getOrder_title_tag() {
		return order_title_tag;
	}
	public void setOrder_title_tag(String order_title_tag) {
		this.order_title_tag = order_title_tag;
	}
	public String getOrder_title() {
		return order_title;
	}
	public void setOrder_title(String order_title) {
		this.order_title = order_title;
	}
	public String getOrder_batch() {
		return order_batch;
	}
	public void setOrder_batch(String order_batch) {
		this.order_batch = order_batch;
	}
	public String getOrder_ico() {
		return order_ico;
	}
	public void setOrder_ico(String order_ico) {
		this.order_ico = order_ico;
	}
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getOrder_people() {
		return order_people;
	}
	public void setOrder_people(String order_people) {
		this.order_people = order_people;
	}
	public String getOrder_address() {
		return order_address;
	}
	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}
	public String getOrder_prompt_title() {
		return order_prompt_title;
	}
	public void setOrder_prompt_title(String order_prompt_title) {
		this.order_prompt_title = order_prompt_title;
	}
	public String getOrder_prompt() {
		return order_prompt;
	}
	public void setOrder_prompt(String order_prompt) {
		this.order_prompt = order_prompt;
	}
	public String getOrder_gold() {
		return order_gold;
	}
	public void setOrder_gold(String order_gold) {
		this.order_gold = order_gold;
	}

	
	
}
