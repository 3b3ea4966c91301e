/*
 * Holds one shared record: nine Strings and a list of photo strings, all null until set. Its sd_
 * fields match GoodsSun by name, while user and pic have no counterpart there.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class ShareBean {
	private String sd_id;
	private String sd_userid;
	private String user;
	private String pic;
	private String sd_title;
	private String sd_content;
	/**
	 * sd_time is raw text and is not parsed here.
	 */
	private String sd_time;
	/**
	 * sd_zhan and sd_ping are text; parse them before arithmetic, and a null value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String sd_zhan;
	private String sd_ping;
	/**
	 * The getter returns this list itself, null when none was set.
	 */
	private List<String> sd_photolist;

	public String getSd_id() {
		return sd_id;
	}

	public void setSd_id(String sd_id) {
		this.sd_id = sd_id;
	}

	public String getSd_userid() {
		return sd_userid;
	}

	public void setSd_userid(String sd_userid) {
		this.sd_userid = sd_userid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getSd_time() {
		return sd_time;
	}

	public void setSd_time(String sd_time) {
		this.sd_time = sd_time;
	}

	public String getSd_zhan() {
		return sd_zhan;
	}

	public void setSd_zhan(String sd_zhan) {
		this.sd_zhan = sd_zhan;
	}

	public String getSd_ping() {
		return sd_ping;
	}

	public void setSd_ping(String sd_ping) {
		this.sd_ping = sd_ping;
	}

	public List<String> getSd_photolist() {
		return sd_photolist;
	}

	public void setSd_photolist(List<String> sd_photolist) {
		this.sd_photolist = sd_photolist;
	}
}
