/*
 * Holds one reply entry made of user id, content, time, image and nickname, all as strings.
 * Accessors store and return values unchanged, so a null set is a null read.
 */
package com.garrofen.yyqg.bean;

public class GoodsComment {
	/**
	 * Five fields, each with a getter and setter and no validation or defaults.
	 */
	private String sdhf_userid ;
	private String sdhf_content;
	private String sdhf_time;
	private String sdhf_img;
	private String nickname;
	public String getSdhf_userid() {
		return sdhf_userid;
	}
	public void setSdhf_userid(String sdhf_userid) {
		this.sdhf_userid = sdhf_userid;
	}
	public String getSdhf_content() {
		return sdhf_content;
	}
	public void setSdhf_content(String sdhf_content) {
		this.sdhf_content = sdhf_content;
	}
	public String getSdhf_time() {
		return sdhf_time;
	}
	public void setSdhf_time(String sdhf_time) {
		this.sdhf_time = sdhf_time;
	}
	public String getSdhf_img() {
		return sdhf_img;
	}
	public void setSdhf_img(String sdhf_img) {
		this.sdhf_img = sdhf_img;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
}
