package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 待付款订单
 */
public class WaitPayBean implements Serializable {
	private String product_id;
	private String product_title;
	private String product_pic;
	private String order_id;
	private String order_orderid;//订单号
	private String order_color;
	private String order_size;
	private String order_gold;//正价
	private String order_buygold;//折后价
	private String order_num;
	private String order_status;//0 可支付，1 失效，2 交易关闭

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_title() {
		return product_title;
	}

	public String getProduct_pic() {
		return product_pic;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_orderid() {
		return order_orderid;
	}

	public String getOrder_color() {
		return order_color;
	}

	public String getOrder_size() {
		return order_size;
	}

	public String getOrder_gold() {
		return order_gold;
	}

	public String getOrder_buygold() {
		return order_buygold;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getOrder_status() {
		return order_status;
	}
}
