/*
 * Nested user in DataList.q_user: a username and an img, both Strings and null until set.
 */
package com.garrofen.yyqg.bean;

public class QUser {
	private String username;
	private String img;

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
}
