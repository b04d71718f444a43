/*
 * Holds one shopping-cart row as plain string fields, plus two UI flags for edit mode and
 * selection. The constructor fills only the item details and the selection flag. Receiver, order,
 * coupon and logistics fields must come through their setters and stay null until then. Each
 * getter returns the stored field unchanged, and nothing in the class converts or checks values.
 * Quantities and gold amounts are kept as text, so any arithmetic needs the caller to parse them
 * first.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 	我的购物车
 */
public class ShopCartBean implements Serializable {
	private String cart_id;//购物车主键id号
	private String product_title;//名称
	private String cart_size;//尺码
	private String cart_color;//颜色
	/**
	 * Set by the constructor. The separate cart_gold field below is only ever filled through its
	 * setter, so the two gold amounts can differ.
	 */
	private String cart_buygold;//金币
	/**
	 * Stored as text. Totals such as quantity times price need a parse, and that parse fails on
	 * null or non-numeric content.
	 */
	private String cart_num;//数量
	private String cart_gold;//金币
	private String cart_relname;//收货人姓名
	private String cart_phone;//手机号
	private String cart_address;//详细地址
	private String cart_date; //生成日期
	private String cart_status;//订单状态 
	private String product_pic;//图片
	private String product_message;//物流信息
	private String coupon_title;//优惠活动标题
	/**
	 * This is the only string field with an initializer. getCoupon_id stays non-null until
	 * setCoupon_id is called with null, while coupon_title and coupon_money start as null.
	 */
	private String coupon_id="";//优惠活动id
	private String coupon_money;//优惠活动金币
	private String product_sizeurl;//查看尺码表的url链接
	private String product_id;//产品id号
	
	/**
	 * Takes Java's default of false, and no constructor argument sets it. The accessor uses the
	 * is-prefix, unlike cart_buy.
	 */
	private boolean yes_no;//编辑
	private boolean cart_buy=false;//全选
	
	/**
	 * Copies eight arguments into their fields. Every other field keeps its default: null for
	 * strings, and false for yes_no and coupon_id's initial value. Passing cart_buy here overrides
	 * the field's false initializer.
	 */
	public ShopCartBean(String cart_id, String product_title, String cart_size,
			String cart_color, String cart_buygold, String cart_num,String product_pic,boolean cart_buy) {
		super();
		this.cart_id = cart_id;
		this.product_title = product_title;
		this.cart_size = cart_size;
		this.cart_color = cart_color;
		this.cart_buygold = cart_buygold;
		this.cart_num = cart_num;
		this.cart_buy=cart_buy;
		this.product_pic=product_pic;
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
	public String getCoupon_money() {
		return coupon_money;
	}
	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}
	/**
	 * This boolean getter is named with a get-prefix instead of is, so tools that look for
	 * isCart_buy will not find it.
	 */
	public boolean getCart_buy() {
		return cart_buy;
	}
	public void setCart_buy(boolean cart_buy) {
		this.cart_buy = cart_buy;
	}
	public String getProduct_message() {
		return product_message;
	}
	public void setProduct_message(String product_message) {
		this.product_message = product_message;
	}
	public String getCart_id() {
		return cart_id;
	}
	
	public boolean isYes_no() {
		return yes_no;
	}
	public void setYes_no(boolean yes_no) {
		this.yes_no = yes_no;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_sizeurl() {
		return product_sizeurl;
	}
	public void setProduct_sizeurl(String product_sizeurl) {
		this.product_sizeurl = product_sizeurl;
	}
	public String getProduct_title() {
		return product_title;
	}
	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}
	public String getProduct_pic() {
		return product_pic;
	}
	public void setProduct_pic(String product_pic) {
		this.product_pic = product_pic;
	}
	public String getCart_size() {
		return cart_size;
	}
	public void setCart_size(String cart_size) {
		this.cart_size = cart_size;
	}
	public String getCart_color() {
		return cart_color;
	}
	public void setCart_color(String cart_color) {
		this.cart_color = cart_color;
	}
	public String getCart_num() {
		return cart_num;
	}
	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}
	public String getCart_gold() {
		return cart_gold;
	}
	public void setCart_gold(String cart_gold) {
		this.cart_gold = cart_gold;
	}
	public String getCart_buygold() {
		return cart_buygold;
	}
	public void setCart_buygold(String cart_buygold) {
		this.cart_buygold = cart_buygold;
	}
	public String getCart_relname() {
		return cart_relname;
	}
	public void setCart_relname(String cart_relname) {
		this.cart_relname = cart_relname;
	}
	public String getCart_phone() {
		return cart_phone;
	}
	public void setCart_phone(String cart_phone) {
		this.cart_phone = cart_phone;
	}
	public String getCart_address() {
		return cart_address;
	}
	public void setCart_address(String cart_address) {
		this.cart_address = cart_address;
	}
	public String getCart_date() {
		return cart_date;
	}
	public void setCart_date(String cart_date) {
		this.cart_date = cart_date;
	}
	public String getCart_status() {
		return cart_status;
	}
	public void setCart_status(String cart_status) {
		this.cart_status = cart_status;
	}
	
	
}
