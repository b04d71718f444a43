/*
 * Serializable record of one mall coupon: id, style, product id, amount, range, picture, title,
 * status and end time. Every value is a String except the status, which is an int. The amount and
 * end time therefore arrive as text and stay as text for callers to parse or show.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class MallCouponsBean implements Serializable {

	private String coupon_id;
	private String coupon_style;
	private String coupon_productid;
	/**
	 * The amount is kept as text, so no rounding happens here; callers convert it before doing any
	 * arithmetic.
	 */
	private String coupon_money;
	private String coupon_range;
	private String coupon_pic;
	private String coupon_title;
	/**
	 * The only numeric field; if it is never set, it stays 0.
	 */
	private int coupon_status;
	/**
	 * The end time is kept as the raw string, with no date parsing.
	 */
	private String coupon_endtime;

	public String getCoupon_pic() {
		return coupon_pic;
	}

	public void setCoupon_pic(String coupon_pic) {
		this.coupon_pic = coupon_pic;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_style() {
		return coupon_style;
	}

	public void setCoupon_style(String coupon_style) {
		this.coupon_style = coupon_style;
	}

	public String getCoupon_productid() {
		return coupon_productid;
	}

	public void setCoupon_productid(String coupon_productid) {
		this.coupon_productid = coupon_productid;
	}

	public String getCoupon_money() {
		return coupon_money;
	}

	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}

	public String getCoupon_range() {
		return coupon_range;
	}

	public void setCoupon_range(String coupon_range) {
		this.coupon_range = coupon_range;
	}

	public int getCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(int coupon_status) {
		this.coupon_status = coupon_status;
	}

	public String getCoupon_endtime() {
		return coupon_endtime;
	}

	public void setCoupon_endtime(String coupon_endtime) {
		this.coupon_endtime = coupon_endtime;
	}

}
