/*
 * Holds one record: twelve sd_-prefixed fields plus nickname, gonumber, q_user_code and
 * q_end_time. It has every ShaiDanDetail field except img, and every sd_ field of ShareBean, under
 * the same names. All fields are Strings apart from sd_photolist, and all start null.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class GoodsSun {
	private String sd_id;
	private String sd_userid;
	private String sd_shopid;
	private String sd_qishu;
	private String sd_title;
	private String sd_content;
	/**
	 * sd_thumbs is one String and sd_photolist a list; they are set separately and nothing here
	 * derives one from the other.
	 */
	private String sd_thumbs;
	private List<String> sd_photolist;
	/**
	 * sd_zhan and sd_ping are text, so any arithmetic needs parsing, and Integer.parseInt(null)
	 * throws NumberFormatException.
	 */
	private String sd_zhan;
	private String sd_ping;
	private String sd_ip;
	/**
	 * sd_time and q_end_time are kept as raw text; parse before comparing.
	 */
	private String sd_time;
	private String nickname;
	private String gonumber;
	private String q_user_code;
	private String q_end_time;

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

	public String getSd_shopid() {
		return sd_shopid;
	}

	public void setSd_shopid(String sd_shopid) {
		this.sd_shopid = sd_shopid;
	}

	public String getSd_qishu() {
		return sd_qishu;
	}

	public void setSd_qishu(String sd_qishu) {
		this.sd_qishu = sd_qishu;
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

	public String getSd_thumbs() {
		return sd_thumbs;
	}

	public void setSd_thumbs(String sd_thumbs) {
		this.sd_thumbs = sd_thumbs;
	}

	public List<String> getSd_photolist() {
		return sd_photolist;
	}

	public void setSd_photolist(List<String> sd_photolist) {
		this.sd_photolist = sd_photolist;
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

	public String getSd_ip() {
		return sd_ip;
	}

	public void setSd_ip(String sd_ip) {
		this.sd_ip = sd_ip;
	}

	public String getSd_time() {
		return sd_time;
	}

	public void setSd_time(String sd_time) {
		this.sd_time = sd_time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public void setQ_user_code(String q_user_code) {
		this.q_user_code = q_user_code;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}
}
