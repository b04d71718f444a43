package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 已付款订单
 */
public class YesPayBean implements Serializable {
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
	private String order_status;//1 已付款 2 已发货 3 已收货 4 退款中 5 退款失败 6 退款成功 7 已评价
	private String order_wuliuname;//物流公司
	private String order_wuliuid;//运单号
	private String order_simplename;//物流公司代码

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

	public String getOrder_wuliuname() {
		return order_wuliuname;
	}

	public String getOrder_wuliuid() {
		return order_wuliuid;
	}

	public String getOrder_simplename() {
		return order_simplename;
	}
}
