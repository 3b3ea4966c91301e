/*
 * Holds friend_nm and berserk_num as strings plus a list of HaoYouXinxi entries, each with a
 * getter and setter.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class HaoYouLieBiao {
	private String friend_nm;
	private String berserk_num;
	/**
	 * Public as well as wrapped by accessors, so it can be replaced directly without the setter.
	 */
	public List<HaoYouXinxi> data_list;
	public List<HaoYouXinxi> getData_list() {
		return data_list;
	}

	public void setData_list(List<HaoYouXinxi> data_list) {
		this.data_list = data_list;
	}

	public String getFriend_nm() {
		return friend_nm;
	}

	public void setFriend_nm(String friend_nm) {
		this.friend_nm = friend_nm;
	}

	public String getBerserk_num() {
		return berserk_num;
	}

	public void setBerserk_num(String berserk_num) {
		this.berserk_num = berserk_num;
	}
}
