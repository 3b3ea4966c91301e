/*
 * Groups a token, an int login time and a nested UserIf record. Because it is Serializable, its
 * nested UserIf must be serializable too, and it is.
 */
package com.garrofen.yyqg.bean;

import java.io.Serializable;

public class UserSingin implements Serializable {
	private String token;
	/**
	 * An int, unlike the String login_time inside UserIf.
	 */
	private int login_time;
	private UserIf user_info;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getLogin_time() {
		return login_time;
	}

	public void setLogin_time(int login_time) {
		this.login_time = login_time;
	}

	public UserIf getUser_info() {
		return user_info;
	}

	public void setUser_info(UserIf user_info) {
		this.user_info = user_info;
	}
}
