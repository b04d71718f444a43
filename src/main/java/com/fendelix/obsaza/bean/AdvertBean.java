/*
 * Describes two advert covers, the current one and the next, each as four string fields: number,
 * image, URL and style. Nothing links the two sets beyond their prefixes, and each setter simply
 * overwrites its field.
 */
package com.fendelix.obsaza.bean;

public class AdvertBean {
	private String cover_num;
	private String cover_image;
	private String cover_url;
	private String cover_style;
	/**
	 * The four nextcover_ fields mirror the four cover_ fields one for one, in the same order.
	 */
	private String nextcover_num;
	private String nextcover_image;
	private String nextcover_url;
	private String nextcover_style;

	public String getCover_num() {
		return cover_num;
	}

	public void setCover_num(String cover_num) {
		this.cover_num = cover_num;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getCover_style() {
		return cover_style;
	}

	public void setCover_style(String cover_style) {
		this.cover_style = cover_style;
	}

	public String getNextcover_num() {
		return nextcover_num;
	}

	public void setNextcover_num(String nextcover_num) {
		this.nextcover_num = nextcover_num;
	}

	public String getNextcover_image() {
		return nextcover_image;
	}

	public void setNextcover_image(String nextcover_image) {
		this.nextcover_image = nextcover_image;
	}

	public String getNextcover_url() {
		return nextcover_url;
	}

	public void setNextcover_url(String nextcover_url) {
		this.nextcover_url = nextcover_url;
	}

	public String getNextcover_style() {
		return nextcover_style;
	}

	public void setNextcover_style(String nextcover_style) {
		this.nextcover_style = nextcover_style;
	}
}
