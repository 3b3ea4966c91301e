/*
 * A single account row of time, money and content strings, with accessors and no checks.
 */
package com.garrofen.yyqg.bean;

public class Zhanghu {
	private String time;
	private String money;
	private String content;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
