package com.fendelix.obsaza.bean;

/**
 * 商品搜索结果
 */
public class SearchData {
	private String product_id;
	private String product_pic;
	private String product_title;
	private String product_number;//库存
	private int product_gold;//价格
	private int product_sales;//销量

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_pic() {
		return product_pic;
	}

	public String getProduct_title() {
		return product_title;
	}

	public String getProduct_number() {
		return product_number;
	}

	public int getProduct_gold() {
		return product_gold;
	}

	public int getProduct_sales() {
		return product_sales;
	}
}
