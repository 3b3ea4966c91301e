/*
 * Holds one list row with nine Strings, null until set. It shares sd_id, sd_title, sd_content and
 * sd_zhan with ShareBean but has a single thumb instead of a photo list, plus shopid and shopname.
 */
package com.garrofen.yyqg.bean;

public class ShaiDan {
	private String sd_id;
	private String sd_title;
	private String sd_content;
	private String sd_zhan;
	private String huode;
	/**
	 * shopid and shopname are set separately; nothing here looks one up from the other.
	 */
	private String shopid;
	private String shopname;
	private String thumb;
	/**
	 * time stays raw text; parse it before sorting by it.
	 */
	private String time;

	public String getSd_id() {
		return sd_id;
	}

	public void setSd_id(String sd_id) {
		this.sd_id = sd_id;
	}

	public String getSd_title() {
		return sd_title;
	}

	public void setSd_title(String sd_title) {
		this.sd_title = sd_title;
	}

	public String getSd_content() {
		return sd_content;
	}

	public void setSd_content(String sd_content) {
		this.sd_content = sd_content;
	}

	public String getSd_zhan() {
		return sd_zhan;
	}

	public void setSd_zhan(String sd_zhan) {
		this.sd_zhan = sd_zhan;
	}

	public String getHuode() {
		return huode;
	}

	public void setHuode(String huode) {
		this.huode = huode;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
