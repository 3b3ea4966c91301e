/*
 * A plain record of eight String fields describing a winning user: id, name, ip, image, gonumber,
 * q_user_code and two times. It has one getter and one setter per field, no checks, and every
 * value is null until set.
 */
package com.garrofen.yyqg.bean;

public class Winner {
	private String uid;
	private String username;
	private String ip;
	private String img;
	private String gonumber;
	private String q_user_code;
	/**
	 * The star_time and end_time fields are independent strings; no code here checks that one
	 * comes before the other or that either one parses.
	 */
	private String star_time;
	private String end_time;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getStar_time() {
		return star_time;
	}

	public void setStar_time(String star_time) {
		this.star_time = star_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
