/*
 * One buy record with five String fields, null until set; gonumber and time stay as text, so
 * totals or ordering by time need parsing first, and a null value must be handled.
 */
package com.garrofen.yyqg.bean;

public class GoodsBuyRecords {
	private String uid;
	private String username;
	private String img;
	private String gonumber;
	private String time;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
