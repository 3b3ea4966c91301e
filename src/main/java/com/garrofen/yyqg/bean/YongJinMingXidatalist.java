/*
 * A plain record of five String fields (username, content, time, ygmoney, money) with accessors;
 * it keeps no relation between the two money values.
 */
package com.garrofen.yyqg.bean;

public class YongJinMingXidatalist {
	private String username;
	private String content;
	private String time;
	/**
	 * Both ygmoney and money are held as text; any arithmetic between them needs parsing and a
	 * null check first.
	 */
	private String ygmoney;
	private String money;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getYgmoney() {
		return ygmoney;
	}

	public void setYgmoney(String ygmoney) {
		this.ygmoney = ygmoney;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
