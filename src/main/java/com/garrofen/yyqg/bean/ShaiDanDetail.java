/*
 * Holds one detail record: eight Strings and a list of photo strings, all null until set. GoodsSun
 * has each of these fields under the same name except img.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class ShaiDanDetail {
	private String nickname;
	private String img;
	private String sd_time;
	private String q_user_code;
	/**
	 * gonumber is text; Integer.parseInt(null) throws NumberFormatException if it was never set.
	 */
	private String gonumber;
	/**
	 * q_end_time and sd_time are raw text, so ordering or formatting them needs parsing first.
	 */
	private String q_end_time;
	private String sd_title;
	private String sd_content;
	/**
	 * Returned as stored, not copied, so changes through the getter alter this record.
	 */
	private List<String> sd_photolist;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSd_time() {
		return sd_time;
	}

	public void setSd_time(String sd_time) {
		this.sd_time = sd_time;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public void setQ_user_code(String q_user_code) {
		this.q_user_code = q_user_code;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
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

	public List<String> getSd_photolist() {
		return sd_photolist;
	}

	public void setSd_photolist(List<String> sd_photolist) {
		this.sd_photolist = sd_photolist;
	}
}
