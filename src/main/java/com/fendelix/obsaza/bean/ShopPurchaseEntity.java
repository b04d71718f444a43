/*
 * Describes one flash-sale entry, including participation, participant counts, pay price, timing
 * and the winning result. Every field is read and written only through its getter and setter, with
 * no logic between them. Counts and prices are stored as text except the current participant
 * count, which is an int, so callers compare or display that one without parsing.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

/** 
 *  商城抢购对象
 */
public class ShopPurchaseEntity implements Serializable {
	/**
	 * A Java default of false until set. The getter follows the is-prefix convention.
	 */
	private boolean snapup_isjoin;//是否参与
	private String snapup_id;//产品id
	private String snapup_pic;//产品图片
	private String snapup_title;//标题
	/**
	 * Stored as text, unlike snapup_nownum. Comparing the current count against this minimum needs
	 * the caller to parse it first.
	 */
	private String snapup_minjoinnum;//最少参与人数
	private String snapup_winnernum;//中奖人数
	private String snapup_paygold;//兑换金币
	private String snapup_jointime;//参与时间范围
	private String snapup_startime;//开始时间
	/**
	 * The only numeric field in this class. Its default is 0, so an entry built without setting it
	 * reports zero participants.
	 */
	private int  snapup_nownum;//当前人数
	private String snapup_joinphone;//中奖人手机尾号
	private String snapup_product_id;//奖品产品id
	private String snapup_product_gold;//奖品产品价格
	/**
	 * Free-form extra result text. Nothing here gives it structure or validates it.
	 */
	private String snapup_result;//其他返回结果

	public boolean isSnapup_isjoin() {
		return snapup_isjoin;
	}

	public void setSnapup_isjoin(boolean snapup_isjoin) {
		this.snapup_isjoin = snapup_isjoin;
	}

	public String getSnapup_product_id() {
		return snapup_product_id;
	}

	public void setSnapup_product_id(String snapup_product_id) {
		this.snapup_product_id = snapup_product_id;
	}

	public String getSnapup_product_gold() {
		return snapup_product_gold;
	}

	public void setSnapup_product_gold(String snapup_product_gold) {
		this.snapup_product_gold = snapup_product_gold;
	}

	public String getSnapup_result() {
		return snapup_result;
	}

	public void setSnapup_result(String snapup_result) {
		this.snapup_result = snapup_result;
	}

	public String getSnapup_id() {
		return snapup_id;
	}

	public void setSnapup_id(String snapup_id) {
		this.snapup_id = snapup_id;
	}

	public String getSnapup_pic() {
		return snapup_pic;
	}

	public void setSnapup_pic(String snapup_pic) {
		this.snapup_pic = snapup_pic;
	}

	public String getSnapup_title() {
		return snapup_title;
	}

	public void setSnapup_title(String snapup_title) {
		this.snapup_title = snapup_title;
	}

	public String getSnapup_minjoinnum() {
		return snapup_minjoinnum;
	}

	public void setSnapup_minjoinnum(String snapup_minjoinnum) {
		this.snapup_minjoinnum = snapup_minjoinnum;
	}

	public String getSnapup_winnernum() {
		return snapup_winnernum;
	}

	public void setSnapup_winnernum(String snapup_winnernum) {
		this.snapup_winnernum = snapup_winnernum;
	}

	public String getSnapup_paygold() {
		return snapup_paygold;
	}

	public void setSnapup_paygold(String snapup_paygold) {
		this.snapup_paygold = snapup_paygold;
	}

	public String getSnapup_jointime() {
		return snapup_jointime;
	}

	public void setSnapup_jointime(String snapup_jointime) {
		this.snapup_jointime = snapup_jointime;
	}

	public String getSnapup_startime() {
		return snapup_startime;
	}

	public void setSnapup_startime(String snapup_startime) {
		this.snapup_startime = snapup_startime;
	}

	public int getSnapup_nownum() {
		return snapup_nownum;
	}

	public void setSnapup_nownum(int snapup_nownum) {
		this.snapup_nownum = snapup_nownum;
	}

	public String getSnapup_joinphone() {
		return snapup_joinphone;
	}

	public void setSnapup_joinphone(String snapup_joinphone) {
		this.snapup_joinphone = snapup_joinphone;
	}

	

}
