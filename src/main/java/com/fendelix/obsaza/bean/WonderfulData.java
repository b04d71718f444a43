/*
 * Describes one featured activity: id, image, title, link, type, end time and status. All are
 * strings behind plain getters and setters, so callers interpret and parse each value themselves.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 *  精彩活动
 */
public class WonderfulData implements Serializable {
	private String shopgold_id; //活动id
	private String shopgold_pic; //活动图片
	private String shopgold_title;//活动标题
	private String shopgold_link;//活动链接
	private String shopgold_type;//活动类型
	/**
	 * The end time is stored as raw text. Deciding whether an activity has ended requires parsing
	 * it in the caller.
	 */
	private String shopgold_endtime;//活动结束时间
	private String shopgold_status;//活动状态
	public String getShopgold_id() {
		return shopgold_id;
	}
	public void setShopgold_id(String shopgold_id) {
		this.shopgold_id = shopgold_id;
	}
	public String getShopgold_pic() {
		return shopgold_pic;
	}
	public void setShopgold_pic(String shopgold_pic) {
		this.shopgold_pic = shopgold_pic;
	}
	public String getShopgold_title() {
		return shopgold_title;
	}
	public void setShopgold_title(String shopgold_title) {
		this.shopgold_title = shopgold_title;
	}
	public String getShopgold_link() {
		return shopgold_link;
	}
	public void setShopgold_link(String shopgold_link) {
		this.shopgold_link = shopgold_link;
	}
	public String getShopgold_type() {
		return shopgold_type;
	}
	public void setShopgold_type(String shopgold_type) {
		this.shopgold_type = shopgold_type;
	}
	public String getShopgold_endtime() {
		return shopgold_endtime;
	}
	public void setShopgold_endtime(String shopgold_endtime) {
		this.shopgold_endtime = shopgold_endtime;
	}
	public String getShopgold_status() {
		return shopgold_status;
	}
	public void setShopgold_status(String shopgold_status) {
		this.shopgold_status = shopgold_status;
	}
	
}
