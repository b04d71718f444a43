package com.fendelix.obsaza.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 可领取金币的应用：receive为可领取的金币数，items为连续打开的每一天的领取状态
 */
public class GoldReceiveBean {
	private String apk_packet;
	private String apk_id;
	private String receive;
	private List<Item> items;
	private transient Drawable mIco;
	private transient String mApkName;
	private transient boolean show;

	public String getApk_packet() {
		return apk_packet;
	}

	public String getApk_id() {
		return apk_id;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public List<Item> getItems() {
		return items;
	}

	public Drawable getmIco() {
		return mIco;
	}

	public void setmIco(Drawable mIco) {
		this.mIco = mIco;
	}

	public String getmApkName() {
		return mApkName;
	}

	public void setmApkName(String mApkName) {
		this.mApkName = mApkName;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	/**
	 * state: 0 未完成, 1 可领取, 2 已领取
	 */
	public static class Item {
		private String state;
		private String gold;

		public String getState() {
			return state;
		}

		public String getGold() {
			return gold;
		}
	}
}
