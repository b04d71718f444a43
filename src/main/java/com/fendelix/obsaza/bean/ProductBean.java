/*
 * Describes one product with String fields plus snap-up fields: an int product_snapup, a paygold
 * string, a snap-up id and a Boolean join flag. Only getters and setters exist, and no field is
 * derived from another. product_snapup is read and written through getProduct_snapu and
 * setProduct_snapu, so anything that looks up an accessor by the field's name must use those
 * names.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/*
* product_id String
* product_title String                  标题
* product_pic String                    图
* product_gold String
* product_number String
* product_weburl String
* product_copyurl String
* product_sizeurl String
* */
public class ProductBean implements Serializable {
	/**
	 * Every String field starts null. product_gold and product_number are text, so they must be
	 * parsed before any arithmetic.
	 */
	private String product_id;
	private String product_title;
	private String product_pic;
	private String product_gold;
	private String product_number;
	private String product_weburl;
	private String product_copyurl;
	private String product_sizeurl;
	private String product_message;
	/**
	 * A primitive int, so it reads as 0 before being set and can never be null, unlike
	 * product_snapup_isjoin.
	 */
	private int product_snapup;
	private String product_snapup_paygold;
	private String product_snapup_id;
	/**
	 * A boxed Boolean that is null until set. Writing if (bean.getProduct_snapup_isjoin()) on a
	 * fresh instance throws NullPointerException during unboxing.
	 */
	private Boolean product_snapup_isjoin;

	public Boolean getProduct_snapup_isjoin() {
		return product_snapup_isjoin;
	}

	public void setProduct_snapup_isjoin(Boolean product_snapup_isjoin) {
		this.product_snapup_isjoin = product_snapup_isjoin;
	}

	public String getProduct_copyurl() {
		return product_copyurl;
	}

	public void setProduct_copyurl(String product_copyurl) {
		this.product_copyurl = product_copyurl;
	}

	public String getProduct_snapup_id() {
		return product_snapup_id;
	}

	public void setProduct_snapup_id(String product_snapup_id) {
		this.product_snapup_id = product_snapup_id;
	}

	public String getProduct_snapup_paygold() {
		return product_snapup_paygold;
	}

	public void setProduct_snapup_paygold(String product_snapup_paygold) {
		this.product_snapup_paygold = product_snapup_paygold;
	}

	/**
	 * Returns product_snapup even though the method name is shorter than the field name.
	 */
	public int getProduct_snapu() {
		return product_snapup;
	}

	public void setProduct_snapu(int product_snapup) {
		this.product_snapup = product_snapup;
	}

	public String getProduct_message() {
		return product_message;
	}
	public void setProduct_message(String product_message) {
		this.product_message = product_message;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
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

	public String getProduct_gold() {
		return product_gold;
	}

	public void setProduct_gold(String product_gold) {
		this.product_gold = product_gold;
	}

	public String getProduct_number() {
		return product_number;
	}

	public void setProduct_number(String product_number) {
		this.product_number = product_number;
	}

	public String getProduct_weburl() {
		return product_weburl;
	}

	public void setProduct_weburl(String product_weburl) {
		this.product_weburl = product_weburl;
	}

	public String getProduct_sizeurl() {
		return product_sizeurl;
	}

	public void setProduct_sizeurl(String product_sizeurl) {
		this.product_sizeurl = product_sizeurl;
	}
}
